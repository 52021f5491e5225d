/*
 * Back action for the detail page. It stops loading, pops the page from the host and hands the
 * listener a copy of the tweet with code 0.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class ReplyClickListener3 implements View.OnClickListener
{
	final TweetDetailView owner;

	ReplyClickListener3(TweetDetailView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		// Setting the flag before popping marks the loader as cancelled once the page is gone.
		owner.tweetLoader.cancelled = true;
		owner.host.popPage(owner);
		if (owner.tweetListener != null)
			owner.tweetListener.onResult(owner.tweetLoader.tweet.copy(), 0);
	}
}
