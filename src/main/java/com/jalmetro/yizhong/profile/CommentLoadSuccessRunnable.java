/*
 * Appends a loaded page of comments to the list model and refreshes the adapter. If the model is
 * still empty after the append, it shows a no-comments message.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

class CommentLoadSuccessRunnable implements Runnable {

	final CommentLoadCallback owner;

	private final ArrayList items;

	CommentLoadSuccessRunnable(CommentLoadCallback callback, ArrayList items1) {
		owner = callback;
		items = items1;
	}

	public void run() {
		owner.owner.listView.finishLoading(true);
		owner.owner.comments.items.addAll(items);
		owner.owner.adapter.notifyDataSetChanged();
		if (owner.owner.comments.items.size() == 0) {
			owner.owner.listView.showMessage("没有评论");
		}
	}
}
