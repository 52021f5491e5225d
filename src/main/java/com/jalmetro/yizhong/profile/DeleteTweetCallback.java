/*
 * Result handler for removing a tweet. It moves both outcomes onto the host's handler by posting
 * DeleteTweetSuccessRunnable or DeleteTweetFailRunnable.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ActionCallback;

class DeleteTweetCallback implements ActionCallback
{
	final DeleteTweetClickListener owner;

	DeleteTweetCallback(DeleteTweetClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess()
	{
		owner.owner.host.handler.post(new DeleteTweetSuccessRunnable(this));
	}

	@Override
	public void onError(int status, String message)
	{
		owner.owner.host.handler.post(new DeleteTweetFailRunnable(this));
	}
}
