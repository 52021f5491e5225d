/*
 * Opens the detail page's more menu over the activity window. It builds the popup from
 * createMenuLayout on the first click and reuses that popup afterwards.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.pelsarix.PopupHelper;

class MoreMenuClickListener implements View.OnClickListener
{
	final TweetDetailView owner;

	MoreMenuClickListener(TweetDetailView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if (owner.moreMenu == null)
			owner.moreMenu = new PopupHelper(owner.createMenuLayout());
		owner.moreMenu.showAt(owner.activity.getWindow());
	}
}
