/*
 * Click handler for the menu's delete button. It closes the menu, shows a progress dialog and asks
 * the tweet loader to remove the current tweet by its tid.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.widget.TextView;

import com.app.util.ViewUtils;

class DeleteTweetClickListener implements View.OnClickListener
{
	final TweetDetailView owner;

	DeleteTweetClickListener(TweetDetailView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.moreMenu.dismiss();
		// The dialog is built on first use and stored on the owner. Later deletes reuse it, and
		// the result runnables dismiss it.
		if (owner.progressDialog == null)
		{
			TextView message = ViewUtils.createRoundLabel(owner.activity, "正在删除...");
			owner.progressDialog = ViewUtils.createDialog(message);
		}
		owner.progressDialog.show();
		owner.tweetLoader.removeTweet(owner.tweetLoader.tweet.tid, new DeleteTweetCallback(this));
	}
}
