/*
 * Runs on the comment page's handler once SendGroupCommentCallback gets its reply. It closes the
 * progress dialog, puts the ImageReply at index 0 of subReplyList, refreshes the adapter and
 * scrolls to the top.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ImageReply;

class AddSentGroupCommentTask implements Runnable
{
	final SendGroupCommentCallback owner;
	private final ImageReply comment;
	
	AddSentGroupCommentTask(final SendGroupCommentCallback owner2, final ImageReply comment2)
	{
		owner = owner2;
		comment = comment2;
	}
	
	@Override
	public void run()
	{
		owner.owner.owner.progressDialog.dismiss();
		owner.owner.owner.subReplyList.add(0, comment);
		owner.owner.owner.replyAdapter.notifyDataSetChanged();
		owner.owner.owner.listView.hideMessageView();
		owner.owner.owner.listView.scrollToTop();
	}
}
