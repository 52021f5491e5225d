/*
 * Handles the result of posting a plain comment on the tweet. Success shows a toast, raises the
 * reply count and posts ReplyUiUpdater to reset the box. An error only shows a toast.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ActionCallback;

class ReplyCallback2 implements ActionCallback
{
	final CommentSendListener owner;
	ReplyCallback2(CommentSendListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess()
	{
		ToastUtils.showToast(owner.owner.activity, "回复评论成功", Toast.LENGTH_SHORT);
		owner.owner.tweetLoader.tweet.replyCount++;
		owner.owner.host.handler.post(new ReplyUiUpdater(this));
	}

	@Override
	public void onError(int status, String message)
	{
		ToastUtils.showToast(owner.owner.activity, "回复失败", Toast.LENGTH_SHORT);
	}
}
