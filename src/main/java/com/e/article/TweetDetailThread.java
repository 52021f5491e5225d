/*
 * Fetches one tweet's detail with a GET on a path holding the member id and tweet id. The data
 * object is turned into an ArticleDetail and passed to onData. A non-zero status sends the server
 * message to onError, and exceptions send -1 with their text. Results are dropped once the
 * TweetPager is cancelled.
 */
package com.e.article;

import com.app.util.HttpClient2;

import org.json.JSONObject;

/**
 * 微博详情异步线程
 *
 */
class TweetDetailThread extends Thread {

	private final int memberId,tweetId;
	private final ListCallback callback;

	TweetDetailThread(TweetPager pager, int memberId, int tweetId, ListCallback callback) {
		this.pager = pager;
		this.memberId = memberId;
		this.tweetId = tweetId;
		this.callback = callback;
	}
	
	final TweetPager pager;
	
	@Override
	public void run() {
		int code = -1;
		try {
			String url;
			url = "http://www.app-server.example:8089/suiyi/api/tweet/{touid}/{tid}".replace("{touid}", String.valueOf(memberId)).replace("{tid}", String.valueOf(tweetId));
			//微博详情
			url = HttpClient2.get(url, null);
			final JSONObject object = new JSONObject(url);
			if (object.has("status")) { code = object.getInt("status"); }
			if (pager.cancelled) { return; }
			if (code == 0) {
				final ArticleDetail tweet = ArticleDetail.fromJson(object
						.getJSONObject("data"));
				callback.onData(tweet);
			} else {
				callback.onError(code, object.getString("msg"));
			}
		} catch (Exception ex) {
			if (!pager.cancelled) {
				callback.onError(-1, ex.toString());
			}
		}	
	}
}
