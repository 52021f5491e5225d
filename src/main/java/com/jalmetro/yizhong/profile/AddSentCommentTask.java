/*
 * Runs on the comment page's handler once an article comment is sent. It closes the progress
 * dialog, puts the returned reply at index 0 of replyList, refreshes the adapter and scrolls to
 * the top.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ArticleReply;

class AddSentCommentTask implements Runnable
{
	final SendCommentCallback2 owner;
	private final ArticleReply comment;
	
	AddSentCommentTask(final SendCommentCallback2 owner2, final ArticleReply comment2)
	{
		owner = owner2;
		comment = comment2;
	}
	
	@Override
	public void run()
	{
		owner.owner.owner.progressDialog.dismiss();
		owner.owner.owner.replyList.add(0, comment);
		owner.owner.owner.replyAdapter.notifyDataSetChanged();
		owner.owner.owner.listView.hideMessageView();
		owner.owner.owner.listView.scrollToTop();
	}
}
