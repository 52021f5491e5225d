/*
 * Entry point for loading and acting on one tweet. Each method throws when no callback is given,
 * then starts a worker thread unless cancelled is set. Every worker gets this pager and drops its
 * results once cancelled is true. maxId is the comment paging cursor that TweetCommentsThread
 * reads and advances.
 */
package com.e.article;

public class TweetPager {

	public ArticleDetail tweet;
	
	public TweetPager() { }
	/**
	 * Setting this stops new requests from starting and makes running workers skip their
	 * callbacks; nothing in this class clears it again.
	 */
	public boolean cancelled = false;
	/**
	 * 加载微博详情
	 * @param memberId
	 * @param tweetId
	 * @param listCallback
	 */
	public void loadTweet(int memberId, int tweetId, ListCallback listCallback) {
		if (listCallback == null) { throw new RuntimeException("must pass callback!"); }
		if (!cancelled) { new TweetDetailThread(this, memberId, tweetId, listCallback).start(); }
	}
	
	public void removeTweet(int tweetId, ActionCallback callback) {
		if (callback == null) { throw new RuntimeException("must pass callback!");}
		if (!cancelled) { new DeleteTweetThread(this, tweetId, callback).start();}
	}

	public void loadComments(int tweetId, ListCallback callback) {
		if (callback == null) {
			throw new RuntimeException("must pass callback!");
		}
		if (!cancelled) {
			new TweetCommentsThread(this, tweetId, callback).start();
		}
	}

	public void repostTweet(String tweetId, ArticleDetail tweet, ActionCallback callback) {
		if (callback == null) {
			throw new RuntimeException("must pass callback!");
		}
		if (!cancelled) {
			new SendCommentThread(this, tweetId, tweet, callback).start();
		}
	}

	public void replyToReply(String replyId, ArticleDetail tweet, ArticleComment originalReply,
                             ActionCallback callback) {
		if (callback == null) {
			throw new RuntimeException("must pass callback!");
		}
		if (!cancelled) {
			new SendReplyThread2(this, replyId, tweet, originalReply,
					callback).start();
		}
	}
	
	public void toggleDig(ArticleDetail tweet, ListCallback callback) {
		if (callback == null) {
			throw new RuntimeException("must pass callback!");
		}
		if (!cancelled) {
			new TweetDigThread(this, tweet, callback).start();
		}
	}
	
	public void updateTweet(ArticleDetail tweet, boolean checked,
			ActionCallback callback) {
		if (callback == null) {
			throw new RuntimeException("must pass callback!");
		}
		if (!cancelled) {
			new FavoriteTweetThread(this, tweet, checked, callback).start();
		}
	}

	/**
	 * maxId starts at -1, meaning no page has loaded yet. TweetCommentsThread sets it to -2 after
	 * a short page, which ends paging.
	 */
	public boolean hasMore() { return maxId != -2; }
	
	int maxId = -1;
}
