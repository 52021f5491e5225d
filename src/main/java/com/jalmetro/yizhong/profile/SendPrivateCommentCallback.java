/*
 * Handles the result of sending through repo. Both outcomes show a toast. On error it posts a task
 * that only dismisses the dialog; on success it posts one that also inserts the returned
 * VideoReply at the top.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ListCallback;
import com.e.article.VideoReply;

class SendPrivateCommentCallback implements ListCallback
{
	final CommentSendListener2 owner;
	
	SendPrivateCommentCallback(final CommentSendListener2 owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void onError(final int code, final String message)
	{
		ToastUtils.showToast(owner.owner.activity, "评论失败", Toast.LENGTH_SHORT);
		owner.owner.parent.handler.post(new DismissPrivateDialogTask(this));
	}
	
	@Override
	public boolean onData(final Object data)
	{
		return onSent((VideoReply) data);
	}
	
	public boolean onSent(final VideoReply newComment)
	{
		ToastUtils.showToast(owner.owner.activity, "评论成功", Toast.LENGTH_SHORT);
		owner.owner.parent.handler.post(new AddSentPrivateCommentTask(this, newComment));
		
		return false;
	}
}
