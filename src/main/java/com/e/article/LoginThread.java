/*
 * Logs in on behalf of an AccountManager. It posts username and password through
 * HttpClient2.postCapturingToken, which hands a captured token to a TokenSaver that stores it
 * globally. On status 0 the data object becomes a UserProfile for onData; otherwise the server's
 * status and msg go to onError. Callbacks run whatever the host's cancelled flag says.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;
import org.json.JSONObject;

class LoginThread extends Thread { 
	final AccountManager host;
	private final ListCallback callback;
	private final String username;
	private final String password; 

	
	LoginThread(AccountManager host, String username, String password,  ListCallback callback){
		this.host = host;
		this.username = username;
		this.password = password;
		this.callback = callback; 
	}
	
	public void run() {
		
		try {

			RequestParams params = new RequestParams();
			params.put("username", username);
			params.put("password", password);

			// TokenSaver writes the text it receives into both HttpClient2.token and
			// App.apiClient.token.
			TextCallback saver = new TokenSaver(this);
			String _result = HttpClient2.postCapturingToken("http://www.backend.example:8089/suiyi/api/members/login", params.build(), saver);

			ViewUtils.log("login result:" + _result); 
			JSONObject json = new JSONObject(_result);
			int status = json.has("status") ? json.getInt("status") : -1;

			if (status==0) {
				JSONObject data = json.getJSONObject("data");
				UserProfile account = UserProfile.fromJson(data);
				callback.onData(account); 
			} else {
				callback.onError(status, json.getString("msg"));
			}
		} catch (Exception e) {
			// The "login exception:" prefix separates local failures, such as network or parse
			// errors, from messages sent by the server.
			callback.onError(-1, "login exception:"+e.toString());
		}    		
	}
}
