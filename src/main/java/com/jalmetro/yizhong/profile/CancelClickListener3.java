/*
 * Click handler for the cancel button in the detail page's more menu; it only dismisses that
 * popup.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class CancelClickListener3 implements View.OnClickListener
{
	final TweetDetailView owner;

	CancelClickListener3(TweetDetailView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.moreMenu.dismiss();
	}
}
