/*
 * Handles the result of sending an article comment. Both outcomes show a toast. On error it posts
 * a task that only dismisses the dialog; on success it posts one that also inserts the returned
 * ArticleReply at the top.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ArticleReply;
import com.e.article.ListCallback;

class SendCommentCallback2 implements ListCallback
{
	final CommentSendListener2 owner;
	
	SendCommentCallback2(final CommentSendListener2 owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void onError(final int code, final String message)
	{
		ToastUtils.showToast(owner.owner.activity, "评论失败", Toast.LENGTH_SHORT);
		owner.owner.parent.handler.post(new DismissDialogTask2(this));
	}
	
	@Override
	public boolean onData(final Object data)
	{
		return onSent((ArticleReply) data);
	}
	
	public boolean onSent(final ArticleReply newComment)
	{
		ToastUtils.showToast(owner.owner.activity, "评论成功", Toast.LENGTH_SHORT);
		owner.owner.parent.handler.post(new AddSentCommentTask(this, newComment));
		
		// Returns false here, while the load callbacks return true.
		return false;
	}
}
