/*
 * Opens the activity's soft input, passing null and a CommentSubmitter tied to this listener.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class ShareClickListener implements View.OnClickListener
{
	final CommentPanelView owner;
	
	ShareClickListener(final CommentPanelView owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void onClick(final View view)
	{
		owner.activity.openSoftInput(null, new CommentSubmitter(this));
	}
}
