/*
 * Runs on the host handler after a plain comment succeeds. It shows the new reply count, refreshes
 * the list and returns the comment box to its empty, enabled state with no reply target.
 */
package com.jalmetro.yizhong.profile;

class ReplyUiUpdater implements Runnable
{
	final ReplyCallback2 owner;
	ReplyUiUpdater(ReplyCallback2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.owner.header.commentCount.setText(String.valueOf(owner.owner.owner.tweetLoader.tweet.replyCount));
		owner.owner.owner.adapter.notifyDataSetChanged();
		owner.owner.owner.commentBox.setText("");
		owner.owner.owner.commentBox.setHint("写评论...");
		owner.owner.owner.commentBox.setEnabled(true);
		owner.owner.owner.replyTarget = null;
	}
}
