/*
 * Receives the load result for repoList and forwards it to the parent's handler. Data becomes a
 * PrivateCommentLoadTask; an error becomes a PrivateLoadFailedTask, and its code and message are
 * dropped.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ListCallback;

import java.util.ArrayList;

class PrivateCommentLoadCallback implements ListCallback
{
	final CommentLayout owner;
	
	PrivateCommentLoadCallback(final CommentLayout owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void onError(final int code, final String message)
	{
		owner.parent.handler.post(new PrivateLoadFailedTask(this));
	}
	
	@Override
	public boolean onData(final Object data)
	{
		return onLoaded((ArrayList) data);
	}
	
	public boolean onLoaded(final ArrayList comments)
	{
		owner.parent.handler.post(new PrivateCommentLoadTask(this, comments));
		
		return true;
	}
}
