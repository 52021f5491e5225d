/*
 * Toggles the current user's like on a tweet: the URL uses dig when ifDig is 0 and undig
 * otherwise. On success it updates the tweet in place (flag, count and like list) and then calls
 * onData. A like passes null; an unlike passes the user's matching ArticleDig, or null if none is
 * found. A cancelled manager suppresses every callback.
 */
package com.e.article;

import android.graphics.Bitmap;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

import java.io.File;

import org.json.JSONObject;

class DigTweetThread extends Thread {
	final TweetManager manager;
	private final ArticleDetail tweet;
	private final ListCallback callback;
	
	DigTweetThread(TweetManager manager, ArticleDetail tweet, ListCallback callback) {
		this.manager = manager;
		this.tweet = tweet;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			RequestParams params2 = new RequestParams();
			String _result = HttpClient2.post("http://api.server.example:8089/suiyi/api/tweet/{tid}/dig/{dig}".replace(
							"{tid}", String.valueOf(tweet.tid)).replace(
							"{dig}", tweet.ifDig==0?"dig":"undig"),
					params2.build());
			
			ViewUtils.log("send dig _result:" + _result);
			
			JSONObject _obj = new JSONObject(_result);
			final int statusCode;
			if(_obj.has("status")){
				statusCode = _obj.getInt("status");
			} else {
				statusCode = -1;
			}
			
			if(manager.cancelled)
				return;
			
			// The branch follows ifDig as it was when the request was sent, because ifDig is
			// changed only after the reply.
			if(statusCode == 0 && tweet.ifDig==0){// 执行赞
				ArticleDig m = new ArticleDig();
				m.rootTid = App.apiClient.currentUser.userId;
				m.uid = App.apiClient.currentUser.userId;
				m.nickname = App.apiClient.currentUser.nickname;
				m.faceFileName = App.apiClient.currentUser.avatarFileName;// thumb name
				m.faceFilePath = new File(App.thumbDir, App.apiClient.currentUser.avatarFileName).getAbsolutePath();
				m.faceCacheUrl = App.apiClient.currentUser.avatarUrl;
				// The new like goes to the front of the list.
				tweet.digs.add(0, m);
				
				// A fresh array with one slot per like, so avatar slots line up with digs after
				// the insert. Bitmaps held in the old array are not carried over.
				tweet.digAvatars = new Bitmap[tweet.digs.size()];
				
				tweet.ifDig = 1;
				tweet.digCount++;
				
				if(manager.cancelled)
					return;
				
				callback.onData(null);
			} else if(statusCode == 0 && tweet.ifDig!=0){ // 取消赞
				tweet.ifDig = 0;
				tweet.digCount --;
				
				ArticleDig rem = null;
				// Looks for the current user's entry by uid or rootTid and stops at the first
				// match. The entry stays in digs and is handed to the callback.
				for(int i = 0; i < tweet.digs.size(); i++){
					ArticleDig item = tweet.digs.get(i);
					if(item.uid == App.apiClient.currentUser.userId || item.rootTid == App.apiClient.currentUser.userId){
						rem = item;
						break;
					}
				}
				
				if(manager.cancelled)
					return;
				
				callback.onData(rem);
			}else{
				callback.onError(statusCode, _obj.getString("msg"));
			}
			
		} catch (Exception e2) {
			ViewUtils.log("send dig error:" + e2.toString());
			if(manager.cancelled)
				return;
			
			callback.onError(-1, e2.toString());
		}
	}
	
}
