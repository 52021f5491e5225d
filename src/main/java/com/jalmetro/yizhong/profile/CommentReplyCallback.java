/*
 * Handles the result of replying to an existing comment. Each outcome shows a toast and posts a
 * CommentReplyUiUpdater on the host handler.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ActionCallback;

class CommentReplyCallback implements ActionCallback
{
	final CommentSendListener owner;
	CommentReplyCallback(CommentSendListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess()
	{
		ToastUtils.showToast(owner.owner.activity, "回复评论成功", Toast.LENGTH_SHORT);
		// The count is raised before posting, so the updater shows the incremented value, for
		// example 4 becoming 5.
		owner.owner.tweetLoader.tweet.replyCount++;
		owner.owner.host.handler.post(new CommentReplyUiUpdater(this));
	}

	@Override
	public void onError(int status, String message)
	{
		ToastUtils.showToast(owner.owner.activity, "回复失败", Toast.LENGTH_SHORT);
		// The same updater resets and enables the box; the count is unchanged.
		owner.owner.host.handler.post(new CommentReplyUiUpdater(this));
	}
}
