/*
 * Ends the comment list's loading state with a false result after a failed load.
 */
package com.jalmetro.yizhong.profile;

class CommentLoadFailureRunnable implements Runnable {

	final CommentLoadCallback owner;

	CommentLoadFailureRunnable(CommentLoadCallback callback) {
		owner = callback;
	}

	public void run() {
		owner.owner.listView.finishLoading(false);
	}
}
