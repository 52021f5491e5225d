/*
 * Receives a page of comments or a load error. It posts either the list update or the
 * failed-loading state through the host's handler.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

import com.app.util.ViewUtils;
import com.e.article.ListCallback;

class CommentLoadCallback implements ListCallback {

	final CommentView2 owner;

	CommentLoadCallback(CommentView2 commentView) {
		owner = commentView;
	}

	public void onError(int errCode, String errMsg) {
		owner.host.handler.post(new CommentLoadFailureRunnable(this));
		ViewUtils.log("load reply error:" + errCode + " -- " + errMsg);
	}

	public boolean onData(Object obj) {
		return loadComments((ArrayList) obj);
	}

	/**
	 * Returns true once the runnable is queued; the list itself is appended later, when that
	 * runnable runs.
	 */
	public boolean loadComments(ArrayList list) {
		owner.host.handler.post(new CommentLoadSuccessRunnable(this, list));
		return true;
	}
}
