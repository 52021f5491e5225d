/*
 * Runs on the comment page's handler once SendPrivateCommentCallback gets its reply. It closes the
 * progress dialog, puts the VideoReply at index 0 of repoList, refreshes the adapter and scrolls
 * to the top.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.VideoReply;

class AddSentPrivateCommentTask implements Runnable
{
	final SendPrivateCommentCallback owner;
	private final VideoReply comment;
	
	AddSentPrivateCommentTask(final SendPrivateCommentCallback owner2, final VideoReply comment2)
	{
		owner = owner2;
		comment = comment2;
	}
	
	@Override
	public void run()
	{
		owner.owner.owner.progressDialog.dismiss();
		owner.owner.owner.repoList.add(0, comment);
		owner.owner.owner.replyAdapter.notifyDataSetChanged();
		owner.owner.owner.listView.hideMessageView();
		owner.owner.owner.listView.scrollToTop();
	}
}
