/*
 * Runs on the host handler after a failed comment post and dismisses the page's wait dialog, which
 * it reaches through four owner hops.
 */
package com.jalmetro.yizhong.profile;

class CommentDismissFailTask implements Runnable
{
	final ArticleCommentResultCallback owner;
	
	CommentDismissFailTask(ArticleCommentResultCallback owner){this.owner=owner;}
 
	@Override
	public void run()
	{
		owner.owner.owner.owner.commentDialog.dismiss();
	}
}
