package com.jalmetro.yizhong.profile;

/**
 * Closes the comment page's progress dialog after SendPrivateCommentCallback reports an error.
 */
class DismissPrivateDialogTask implements Runnable
{
	final SendPrivateCommentCallback owner;
	
	DismissPrivateDialogTask(final SendPrivateCommentCallback owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void run()
	{
		owner.owner.owner.progressDialog.dismiss();
	}
}
