package com.jalmetro.yizhong.profile;

/**
 * Ends the list view's loading state as failed, after PrivateCommentLoadCallback reports an error.
 */
class PrivateLoadFailedTask implements Runnable
{
	final PrivateCommentLoadCallback owner;
	
	PrivateLoadFailedTask(final PrivateCommentLoadCallback owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void run()
	{
		owner.owner.listView.finishLoading(false);
	}
}
