/*
 * Closes the image panel. It marks commentData as cancelled, removes the pending hideRunnable from
 * the flipper's handler and pops the page.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class ToggleTopicClickListener implements View.OnClickListener
{
	final CommentPanelView owner;
	
	ToggleTopicClickListener(final CommentPanelView owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void onClick(final View view)
	{
		owner.commentData.cancelled = true;
		owner.player.handler.removeCallbacks(owner.hideRunnable);
		owner.player.popPage(owner);
	}
}
