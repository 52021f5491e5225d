package com.jalmetro.yizhong.profile;

/**
 * Ends the list view's loading state as failed, after GroupCommentLoadCallback reports an error.
 */
class GroupLoadFailedTask implements Runnable
{
	final GroupCommentLoadCallback owner;
	
	GroupLoadFailedTask(final GroupCommentLoadCallback owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void run()
	{
		owner.owner.listView.finishLoading(false);
	}
}
