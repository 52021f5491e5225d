/*
 * Receives the article-comment load result and forwards it to the parent's handler. Data becomes a
 * CommentLoadTask; an error becomes a LoadFailedTask, and its code and message are dropped.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ListCallback;

import java.util.ArrayList;

class CommentLoadCallback3 implements ListCallback
{
	final CommentLayout owner;
	
	CommentLoadCallback3(final CommentLayout owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void onError(final int code, final String message)
	{
		owner.parent.handler.post(new LoadFailedTask(this));
	}
	
	@Override
	public boolean onData(final Object data)
	{
		return onLoaded((ArrayList) data);
	}
	
	public boolean onLoaded(final ArrayList comments)
	{
		owner.parent.handler.post(new CommentLoadTask(this, comments));
		
		return true;
	}
}
