/*
 * Ends the loading state, appends the loaded VideoReply items to repoList and refreshes the
 * adapter. It shows the no-comments message only if the list is still empty afterwards.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

class PrivateCommentLoadTask implements Runnable
{
	final PrivateCommentLoadCallback owner;
	private final ArrayList comments;
	
	PrivateCommentLoadTask(final PrivateCommentLoadCallback owner2, final ArrayList comments2)
	{
		owner = owner2;
		comments = comments2;
	}
	
	@Override
	public void run()
	{
		owner.owner.listView.finishLoading(true);
		owner.owner.repoList.addAll(comments);
		owner.owner.replyAdapter.notifyDataSetChanged();
		
		if (owner.owner.repoList.size() == 0)
			owner.owner.listView.showMessage("无评论");
	}
}
