/*
 * Ends the list view's loading state as failed, after CommentLoadCallback3 reports an error.
 */
package com.jalmetro.yizhong.profile;

class LoadFailedTask implements Runnable
{
	final CommentLoadCallback3 owner;
	
	LoadFailedTask(final CommentLoadCallback3 owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void run()
	{
		owner.owner.listView.finishLoading(false);
	}
}
