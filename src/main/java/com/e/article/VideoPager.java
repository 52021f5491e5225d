/*
 * Entry point for a channel's video list and a video's comments. Each method throws when no
 * callback is given, then starts a worker thread unless cancelled is set. The list and comment
 * threads read and advance the same maxId cursor, so reset is needed before switching between them
 * or starting over.
 */
package com.e.article;

import java.util.ArrayList;

public class VideoPager {


	public void deleteComment(int videoId, int replyId, ActionCallback callback) {
		if (callback == null) {
			throw new RuntimeException("must pass callback!");
		}
		if (!cancelled) {
			new ReplyDeleteThread(this, videoId, replyId, callback).start();
		}
	}
	
	public boolean hasMore() { return maxId != -2; }
	public VideoPager() { }
	
	public void loadVideos(int channelId, ListCallback callback) {
		if (callback == null) {
			throw new RuntimeException("must pass callback!");
		}
		if (!cancelled) {
			new VideoListThread(this, channelId, callback).start();
		}
	}
	
	public void sendReply(int videoId, String username, String content, ListCallback callback) {
		if (callback == null) {
			throw new RuntimeException("must pass callback!");
		}
		if (!cancelled) {
			new VideoReplyThread(this, username, content, videoId, callback).start();
		}
	}
	
	/**
	 * Also clears cancelled, so a cancelled pager can be used again.
	 */
	public void reset() {
		cancelled = false;
		maxId = -1;
		items.clear();
	}
	
	public boolean cancelled = false;
	public void loadComments(int videoId, ListCallback callback) {
		if (callback == null) {
			throw new RuntimeException("must pass callback!");
		}
		if (!cancelled) {
			new VideoCommentsThread(this, videoId, callback).start();
		}
	}
	
	/**
	 * -1 means no page has loaded yet and -2 means the last page was reached; any other value is
	 * the last id delivered.
	 */
	int maxId = -1;
	public ArrayList items = new ArrayList();
}
