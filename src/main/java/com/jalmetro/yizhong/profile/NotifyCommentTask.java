package com.jalmetro.yizhong.profile;

/**
 * Handler task that refreshes the post list adapter after a comment succeeds, reached through the
 * owner chain.
 */
class NotifyCommentTask implements Runnable{
	final CommentResultCallback2 owner;
	NotifyCommentTask(CommentResultCallback2 owner){
		this.owner=owner;
	}
	@Override
	public void run() {
		owner.owner.owner.owner.adapter.notifyDataSetChanged();
	}
}
