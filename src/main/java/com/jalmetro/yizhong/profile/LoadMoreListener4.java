/*
 * Lets the comment list load further pages but never allows a refresh.
 */
package com.jalmetro.yizhong.profile;

import com.lornenor.list.LoadMoreListener;
import com.jalmetro.yizhong.App;

class LoadMoreListener4 implements LoadMoreListener {

	final CommentView2 owner;

	LoadMoreListener4(CommentView2 commentView) {
		owner = commentView;
	}

	public void onScrollStateChange(int state) {
	}

	public boolean canRefresh() {
		return false;
	}

	/**
	 * Starts the next page load only when the comment model is not cancelled and reports more. It
	 * returns true exactly when it starts a load.
	 */
	public boolean canLoadMore() {
		if (!owner.comments.cancelled && owner.comments.hasMore()) {
			owner.comments.loadTweets(App.apiClient.currentUser.userId,
					owner.type, owner.commentCallback);
			return true;
		}
		return false;
	}
}
