/*
 * Handles the result of sending through subReplyRepo. Both outcomes show a toast. On error it
 * posts a task that only dismisses the dialog; on success it posts one that also inserts the
 * returned ImageReply at the top.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ImageReply;
import com.e.article.ListCallback;

class SendGroupCommentCallback implements ListCallback
{
	final CommentSendListener2 owner;
	
	SendGroupCommentCallback(final CommentSendListener2 owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void onError(final int code, final String message)
	{
		ToastUtils.showToast(owner.owner.activity, "评论失败", Toast.LENGTH_SHORT);
		owner.owner.parent.handler.post(new DismissGroupDialogTask(this));
	}
	
	@Override
	public boolean onData(final Object data)
	{
		return onSent((ImageReply) data);
	}
	
	public boolean onSent(final ImageReply newComment)
	{
		ToastUtils.showToast(owner.owner.activity, "评论成功", Toast.LENGTH_SHORT);
		owner.owner.parent.handler.post(new AddSentGroupCommentTask(this, newComment));
		
		return false;
	}
}
