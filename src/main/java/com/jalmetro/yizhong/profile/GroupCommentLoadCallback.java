/*
 * Receives the load result for subReplyList and forwards it to the parent's handler. Data becomes
 * a GroupCommentLoadTask; an error becomes a GroupLoadFailedTask, and its code and message are
 * dropped.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ListCallback;

import java.util.ArrayList;

class GroupCommentLoadCallback implements ListCallback
{
	final CommentLayout owner;
	
	GroupCommentLoadCallback(final CommentLayout owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void onError(final int code, final String message)
	{
		owner.parent.handler.post(new GroupLoadFailedTask(this));
	}
	
	@Override
	public boolean onData(final Object data)
	{
		return onLoaded((ArrayList) data);
	}
	
	public boolean onLoaded(final ArrayList comments)
	{
		owner.parent.handler.post(new GroupCommentLoadTask(this, comments));
		
		return true;
	}
}
