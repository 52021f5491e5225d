/*
 * Follows or unfollows user uid on behalf of an AccountManager. The follow flag picks the follow
 * or unfollow endpoint, and touid is posted to it. On status 0 the integer data field goes to
 * onData; otherwise the status and msg go to onError. Nothing is delivered once the host is
 * cancelled.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;
import org.json.JSONObject;

class ToggleFollowAccountThread extends Thread {

	final AccountManager host;
	private final boolean follow;
	private final ListCallback callback;
	private final int uid;
	 
	ToggleFollowAccountThread(AccountManager host, boolean follow,int uid, ListCallback callback){
		this.host = host;
		this.follow = follow;
		this.uid = uid;
		this.callback = callback; 
	}
	public void run() { 
		try { 

			RequestParams params = new RequestParams();
			params.put("touid", String.valueOf(uid));

			String _result = HttpClient2.post(follow ? 
					"http://www.backend.example:8089/suiyi/api/members/follow":
						"http://www.backend.example:8089/suiyi/api/members/unfollow", params.build());

			// The log line starts with true or false, showing which endpoint was called.
			ViewUtils.log(follow+" add follow result:" + _result);

			JSONObject json = new JSONObject(_result);
			int status = json.has("status") ? json.getInt("status") : -1;

			if (!host.cancelled) {
				if (status == 0) {
					// data must be numeric: if it is absent or not an int, getInt throws and the
					// catch reports -1. The int is autoboxed when passed to onData.
					callback.onData(json.getInt("data")); 
				} else {
					callback.onError(status, json.getString("msg"));
				}
			}
		} catch (Exception e) {
			if(!host.cancelled)callback.onError(-1, e.toString());
		}     		
	}
}
