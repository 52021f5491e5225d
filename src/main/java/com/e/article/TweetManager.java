/*
 * Holds the paging state of one tweet list and starts one background thread per request. Those
 * threads read url and cancelled, and read and write maxId. reset leaves url unchanged, so
 * whichever of loadPublicTweets and loadFollowTweets runs first fixes the url for this manager.
 */
package com.e.article;

import java.util.ArrayList;

public class TweetManager {
	String url;
	public ArrayList<ArticleDetail> tweets = new ArrayList<ArticleDetail>();
	
	/**
	 * -1 before the first page, the tid of the last accepted tweet after that, and -2 once a short
	 * page shows the end.
	 */
	int maxId = -1;
	
	/**
	 * When true, every load and action returns without starting a thread, and threads already
	 * running drop their results.
	 */
	public boolean cancelled = false;
	
	public void loadUserTweets(int uid, int loginUid, ListCallback callback) {
		if(callback==null)
			throw new RuntimeException("must pass callback!");
		
		if(cancelled)
			return;
		
		new UserTweetsThread(this, uid, loginUid, callback).start();
	}
	
	public void loadCollectTweets(int uid, ListCallback callback) {
		if(callback==null)
			throw new RuntimeException("must pass callback!");
		
		if(cancelled)
			return;
		
		new CollectTweetsThread(this, uid, callback).start();
	}
	
	public void digTweet(ArticleDetail tweet, ListCallback callback) {
		if(callback==null)
			throw new RuntimeException("must pass callback!");
		
		if(cancelled)
			return;
		
		new DigTweetThread(this, tweet, callback).start();
	}
	
	public void loadPublicTweets(ListCallback callback) {
		// Set only while url is null, so an earlier follow feed url is kept.
		if(url==null)
			url = "http://api.server.example:8089/suiyi/api/tweet/public_tweets";
		
		if(callback==null)
			throw new RuntimeException("must pass callback!");
		
		if(cancelled)
			return;
		
		new PublicTweetsThread(this, callback).start();
	}
	
	public void replyToComment(String content, ArticleDetail tweet,
			ArticleComment comment,
			ActionCallback callback) {
		
		if(callback==null)
			throw new RuntimeException("must pass callback!");
		
		if(cancelled)
			return;
		
		new SendReplyLiteThread(this, content, tweet, comment, callback).start();
		
	}
	
	public void addComment(String content, ArticleDetail tweet,
			ActionCallback callback) {
		
		if(callback==null)
			throw new RuntimeException("must pass callback!");
		
		if(cancelled)
			return;
		
		new SendCommentLiteThread(this, content, tweet, callback).start();
	}
	
	/**
	 * -1 also counts as more, so a fresh manager reports that a first page is available.
	 */
	public boolean hasMore() {
		return maxId != -2;
	}
	
	/**
	 * Also clears cancelled, so a manager stopped earlier can load again from the first page.
	 */
	public void reset() {
		maxId = -1;
		
		cancelled = false;
		
		tweets.clear();
	}
	
	public void loadFollowTweets(ListCallback callback) {
		if(url==null)
			url = "http://api.server.example:8089/suiyi/api/tweet/follow_tweets";
		
		if(callback==null)
			throw new RuntimeException("must pass callback!");
		
		if(cancelled)
			return;
		
		new FollowTweetsThread(this, callback).start();
		
	}
}
