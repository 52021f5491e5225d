/*
 * Opens a CommentLayout for the currently selected image item by pushing it onto the flipper. It
 * passes the literal 2 and that item's imageId.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.e.article.ImageItem;

class ReplyClickListener4 implements View.OnClickListener
{
	final CommentPanelView owner;
	
	ReplyClickListener4(final CommentPanelView owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void onClick(final View view)
	{
		owner.player.addPage(new CommentLayout(owner.activity, owner.player, 2, ((ImageItem) owner.commentData.items.get(owner.selectedIndex)).imageId));
	}
}
