/*
 * Ends the loading state, appends the loaded comments to replyList and refreshes the adapter. It
 * shows the no-comments message only if the list is still empty after the append.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

class CommentLoadTask implements Runnable
{
	final CommentLoadCallback3 owner;
	private final ArrayList comments;
	
	CommentLoadTask(final CommentLoadCallback3 owner2, final ArrayList comments2)
	{
		owner = owner2;
		comments = comments2;
	}
	
	@Override
	public void run()
	{
		owner.owner.listView.finishLoading(true);
		owner.owner.replyList.addAll(comments);
		owner.owner.replyAdapter.notifyDataSetChanged();
		
		if (owner.owner.replyList.size() == 0)
			owner.owner.listView.showMessage("无评论");
	}
}
