/*
 * Posts a reply to one comment for a TweetPager. On success it fills the returned comment with the
 * signed-in user's id, nickname, gender and avatar URL, file name and path, then inserts it first
 * in tweet.comments and calls onSuccess. Errors and exceptions go to onError unless the pager is
 * cancelled.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

import org.json.JSONObject;

class SendReplyThread2 extends Thread {
	final TweetPager manager;
	private final String content;
	private final ArticleDetail tweet;
	private final ArticleComment comment;
	private final ActionCallback callback;
	
	SendReplyThread2(TweetPager manager, String content, ArticleDetail tweet,
			ArticleComment comment, ActionCallback callback) {
		this.manager = manager;
		this.content = content;
		this.tweet = tweet;
		this.comment = comment;
		this.callback = callback;
	}

	@Override
	public void run() {
		try{
			RequestParams params2 = new RequestParams();
			params2.add("content", content);
			String _result = HttpClient2.post("http://api.server.example:8089/suiyi/api/tweet/{tid}/reply_comment/{cid}".replace(
					"{tid}", String.valueOf(tweet.tid)).replace(
					"{cid}", String.valueOf(comment.tid)), 
					params2.build());
			
			JSONObject _obj = new JSONObject(_result);
			final int statusCode;
			if(_obj.has("status")){
				statusCode = _obj.getInt("status");
			} else {
				statusCode = -1;
			}
			
			// Checked before any change to the tweet, so a cancelled pager sees neither the new
			// comment nor a callback.
			if(manager.cancelled)
				return;
			
			if(statusCode == 0){
				ArticleComment m = ArticleComment.fromJson(_obj.getJSONObject("data"));
				m.uid = App.apiClient.currentUser.userId;
				m.nickname = App.apiClient.currentUser.nickname;
				m.gender = App.apiClient.currentUser.male;
				m.faceCacheUrl = App.apiClient.currentUser.avatarUrl;
				m.faceFileName = App.apiClient.currentUser.avatarFileName;
				m.faceFilePath = App.apiClient.currentUser.avatarPath;
				// The reply is added to the tweet's flat comment list, newest first, not nested
				// under the answered comment.
				tweet.comments.add(0, m);
				
				if(manager.cancelled)
					return;
				
				callback.onSuccess();
			} else{
				callback.onError(statusCode, _obj.getString("msg"));
			}
			
		}catch (Exception e2) {
			ViewUtils.log("send reply error:" + e2.toString());
			if(manager.cancelled)
				return;
			
			callback.onError(-1, e2.toString());
		}
	}
}
