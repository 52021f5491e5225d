/*
 * Fetches a user profile by numeric uid and hands a UserProfile to onData, or the status with a
 * null message to onError. Callbacks run on this thread whatever the host's cancelled flag says.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.ViewUtils;
import org.json.JSONObject;

class GetUserInfoThread extends Thread {
 
	final AccountManager host;
private final ListCallback callback;
private final int uid;
 
GetUserInfoThread(AccountManager host,int uid,ListCallback callback){
	this.host = host;
	this.uid = uid;
	this.callback = callback; 
}
public void run() {
	String _api = "http://www.backend.example:8089/suiyi/api/members/info/{touid}";
	// A uid of 42 yields a path ending in /members/info/42.
	_api =_api.replace("{touid}", String.valueOf(this.uid+""));
	try {
		String _result = HttpClient2.get(_api, null);
		ViewUtils.log("get user info:" + _result); 
		JSONObject json = new JSONObject(_result);
		int status = json.has("status") ? json.getInt("status") : -1;
		if (status==0) {
			JSONObject sub = json.getJSONObject("data");
			UserProfile account = UserProfile.fromJson(sub);
			callback.onData(account); 
		} else {
			callback.onError(status, null);
		}
	} catch (Exception e) {
		// Parse failures, including a missing data object, arrive here as -1 with the exception
		// text.
		callback.onError(-1, e.toString());
	}     		
}
}
