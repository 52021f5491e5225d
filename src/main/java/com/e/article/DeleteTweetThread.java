/*
 * Sends a DELETE request for one tweet id. It reports success, or the server's status and message,
 * through ActionCallback unless the pager is cancelled. The tweet data on the client is not
 * changed here.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.ViewUtils;

import org.json.JSONObject;

class DeleteTweetThread extends Thread {
	final TweetPager manager;
	private final int tweetId;
	private final ActionCallback callback;
	
	DeleteTweetThread(TweetPager manager, int tweetId, ActionCallback callback) {
		this.manager = manager;
		this.tweetId = tweetId;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			String _result = HttpClient2.delete("http://api.server.example:8089/suiyi/api/tweet/{tid}".replace(
					"{tid}", String.valueOf(tweetId)));
			ViewUtils.log("send delete _result:" + _result);
			
			JSONObject _obj = new JSONObject(_result);
			final int statusCode;
			if(_obj.has("status")){
				statusCode = _obj.getInt("status");
			} else {
				statusCode = -1;
			}
			
			// Checked only after the request, so the delete still reaches the server even when its
			// result is dropped.
			if(manager.cancelled)
				return;
			
			if(statusCode == 0){
				callback.onSuccess();
			} else{
				callback.onError(statusCode, _obj.getString("msg"));
			}
			
		} catch (Exception e2) {
			// Any exception is logged and reported as code -1 with the exception text.
			ViewUtils.log("send delete error:" + e2.toString());
			callback.onError(-1, e2.toString());
		}
		
	}
}
