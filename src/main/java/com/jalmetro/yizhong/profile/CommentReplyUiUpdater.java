/*
 * Runnable posted by CommentReplyCallback after a reply attempt. It shows the current reply count,
 * refreshes the comment list and returns the comment box to an empty, enabled state with no reply
 * target.
 */
package com.jalmetro.yizhong.profile;

class CommentReplyUiUpdater implements Runnable
{
	final CommentReplyCallback owner;
	CommentReplyUiUpdater(CommentReplyCallback owner)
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
		// Unlike ReplyUiUpdater, this also hides the list's message view.
		owner.owner.owner.listView.hideMessageView();
	}
}
