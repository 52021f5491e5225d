package com.jalmetro.yizhong.profile;

/**
 * Closes the comment page's progress dialog after SendGroupCommentCallback reports an error.
 */
class DismissGroupDialogTask implements Runnable
{
	final SendGroupCommentCallback owner;
	
	DismissGroupDialogTask(final SendGroupCommentCallback owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void run()
	{
		owner.owner.owner.progressDialog.dismiss();
	}
}
