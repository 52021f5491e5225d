/*
 * Toggles the current user's dig on a tweet: the path ends in dig when ifDig is 0 and undig
 * otherwise. On success the tweet object is updated in place. Adding a dig inserts an ArticleDig
 * built from the current user and increments digCount. Removing one resets ifDig, decrements
 * digCount and passes the user's entry, or null, to onData.
 */
package com.e.article;

import android.graphics.Bitmap;

import com.jalmetro.yizhong.App;
import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;

import java.io.File;

import org.json.JSONObject;

class TweetDigThread extends Thread {
	private final ArticleDetail tweet;
	private final ListCallback callback;

	TweetDigThread(TweetPager pager, ArticleDetail tweet, ListCallback callback) {
		this.pager = pager;
		this.tweet = tweet;
		this.callback = callback;
	}
	
	final TweetPager pager;
	
	@Override
	public void run() {
		int code = -1;
		try {
			String url;
			final RequestParams origin = new RequestParams();
			url = "http://www.app-server.example:8089/suiyi/api/tweet/{tid}/dig/{dig}".replace("{tid}", String.valueOf(tweet.tid)).replace("{dig}", (tweet.ifDig == 0?"dig":"undig"));
			url = HttpClient2.post(url, origin.build());
			ViewUtils.log("send dig _result:" + url);
			final JSONObject object = new JSONObject(url);
			if (object.has("status")) { code = object.getInt("status"); }
			if (pager.cancelled) { return; }
			if (code == 0 && tweet.ifDig == 0) {
				ArticleDig digItem = new ArticleDig();
				digItem.rootTid = App.apiClient.currentUser.userId;
				digItem.uid = App.apiClient.currentUser.userId;
				digItem.nickname = App.apiClient.currentUser.nickname;
				digItem.faceFileName = App.apiClient.currentUser.avatarFileName;
				File faceFile = new File(App.thumbDir, App.apiClient.currentUser.avatarFileName);
				digItem.faceFilePath = faceFile.getAbsolutePath();
				digItem.faceCacheUrl = App.apiClient.currentUser.avatarUrl;
				// Inserted at index 0 so the current user's entry comes first. digAvatars is then
				// reallocated at the new list size, which drops any avatars already held in the
				// old array.
				tweet.digs.add(0, digItem);
				tweet.digAvatars = new Bitmap[tweet.digs.size()];
				tweet.ifDig = 1;
				tweet.digCount++;
				// On the add path onData receives null, so the result is carried only by the
				// updated tweet object.
				if (!pager.cancelled) { callback.onData(null); }
			} else if (code == 0 && tweet.ifDig != 0) {
				tweet.ifDig = 0;
				tweet.digCount--;
				// the current user's dig entry, or null if it is not in the list
				ArticleDig dog = null;
				for (int i = 0; i < tweet.digs.size(); i++) {
					ArticleDig item = tweet.digs.get(i);
					if ((item.uid == (App.apiClient.currentUser.userId))
							|| (item.uid == (App.apiClient.currentUser.userId))) {
						dog = item;
						break;
					}
				}
				if (!pager.cancelled) {
					// The found entry is only passed on; it is not removed from tweet.digs here.
					callback.onData(dog);
				}
			} else {
				// Reached for any non-zero status, whichever direction the dig was going.
				callback.onError(code, object.getString("msg"));
			}
		} catch (Exception ex) {
			ViewUtils.log("send dig error:" + ex.toString());
			if (!pager.cancelled) {
				callback.onError(-1,
						ex.toString());
			}
		}	
	}
}
