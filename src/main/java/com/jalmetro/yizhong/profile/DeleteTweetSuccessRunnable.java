/*
 * Runs on the host handler after a successful delete. It closes the dialog, reports the deletion
 * and leaves the page.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;

class DeleteTweetSuccessRunnable implements Runnable
{
	final DeleteTweetCallback owner;

	DeleteTweetSuccessRunnable(DeleteTweetCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if (owner.owner.owner.progressDialog != null)
			owner.owner.owner.progressDialog.dismiss();
		if (owner.owner.owner.tweetListener != null)
			owner.owner.owner.tweetListener.onResult(owner.owner.owner.tweetLoader.tweet, 1);
		// Passing null works here because ReplyClickListener3 never reads the view.
		owner.owner.owner.replyClick.onClick(null);
		ToastUtils.showToast(owner.owner.owner.activity, "删除成功", Toast.LENGTH_SHORT);
	}
}
