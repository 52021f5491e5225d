/*
 * Registers an account on behalf of an AccountManager. It posts username (the mobile number passed
 * to AccountManager.register), password and roleType. It calls onSuccess at status 0 and otherwise
 * passes the status and msg, and it runs callbacks whatever the host's cancelled flag says.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;
import org.json.JSONObject;

class RegisterThread extends Thread {
	final AccountManager host;
	private final ActionCallback callback; 

	private final String username;
	private final String password; 
	private final int roleType; 

	RegisterThread(AccountManager host, String username, String password, int roleType, ActionCallback callback){
		this.host = host;
this.username = username;
		this.password = password;
		this.roleType = roleType;
		this.callback = callback; 
	}
	public void run() {
		String _api = "http://www.backend.example:8089/suiyi/api/members/register";
		try {

			RequestParams params = new RequestParams();
			params.put("username", username);
			params.put("password", password);
			
			// roleType is sent as decimal text, so 2 becomes "2".
			params.put("roleType", String.valueOf(roleType));
			
			String _result = HttpClient2.post(_api, params.build());

			ViewUtils.log("register result:" + _result);
			JSONObject json = new JSONObject(_result);
			// A missing status counts as -1 and goes to onError with msg. If msg is also absent,
			// getString throws and the catch reports -1 with the exception text.
			int status = json.has("status") ? json.getInt("status") : -1;

			if (status==0) { 
				callback.onSuccess(); 
			} else {
				callback.onError(status, json.getString("msg"));
			}
		} catch (Exception e) { 
			callback.onError(-1, e.toString());
		}    		
	}
}
