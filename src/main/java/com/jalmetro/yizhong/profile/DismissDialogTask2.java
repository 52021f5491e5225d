package com.jalmetro.yizhong.profile;

/**
 * Closes the comment page's progress dialog after an article comment send fails.
 */
class DismissDialogTask2 implements Runnable
{
	final SendCommentCallback2 owner;
	
	DismissDialogTask2(final SendCommentCallback2 owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void run()
	{
		owner.owner.owner.progressDialog.dismiss();
	}
}
