/*
 * Collects or uncollects a tweet, depending on the collect flag. On status 0 it sets
 * tweet.ifCollect to 1 or 0 and then calls onSuccess. Other statuses and exceptions go to onError
 * unless the pager is cancelled.
 */
package com.e.article;

import java.util.List;

import com.app.util.HttpClient2;
import com.app.util.ViewUtils;

import org.json.JSONObject;

class FavoriteTweetThread extends Thread {
	final TweetPager manager;
	private final ArticleDetail tweet;
	private final boolean collect;
	private final ActionCallback callback;
	
	FavoriteTweetThread(TweetPager manager, ArticleDetail tweet, boolean collect,
			ActionCallback callback) {
		this.manager = manager;
		this.tweet = tweet;
		this.collect = collect;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			// The null body is cast to List so that the compiler can choose one overload of
			// HttpClient2.post.
			String _result = HttpClient2.post("http://api.server.example:8089/suiyi/api/tweet/{tid}/collect/{collect}".replace(
					"{tid}", String.valueOf(tweet.tid)).replace(
					"{collect}", collect?"collect":"uncollect"), 
					(List)null);
			
			ViewUtils.log("send fav _result:" + _result);
			
			JSONObject _obj = new JSONObject(_result);
			final int statusCode;
			if(_obj.has("status")){
				statusCode = _obj.getInt("status");
			} else {
				statusCode = -1;
			}
			
			if(manager.cancelled)
				return;
			
			// ifCollect changes only after the server confirms, so a failed request leaves the
			// tweet as it was.
			if(statusCode == 0){
				if(collect)
					tweet.ifCollect = 1;
				else
					tweet.ifCollect = 0;
				
				// Checked again before the callback, since another thread may set the flag while
				// the tweet is updated.
				if(manager.cancelled)
					return;
				
				callback.onSuccess();
			} else{
				callback.onError(statusCode, _obj.getString("msg"));
			}
			
		} catch (Exception e2) {
			ViewUtils.log("send fav error:" + e2.toString());
			
			if(manager.cancelled)
				return;
			
			callback.onError(-1, e2.toString());
		}
	}
}
