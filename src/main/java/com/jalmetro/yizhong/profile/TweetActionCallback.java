/*
 * Link handler for the tweet text. Tapping a user opens that user's profile page on the host, and
 * URL taps are ignored.
 */
package com.jalmetro.yizhong.profile;

import com.pelsarix.OnLinkListener;

class TweetActionCallback implements OnLinkListener
{
	final TweetDetailView owner;

	TweetActionCallback(TweetDetailView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onUserClick(int uid)
	{
		UserProfileView.showProfile(owner.activity, owner.host, uid);
	}

	@Override
	public void onUrlClick(String url)
	{
	}
}
