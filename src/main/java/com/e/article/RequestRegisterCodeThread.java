/*
 * Asks the backend to send a registration code to a mobile number, posted under the name username.
 * Only the numeric status comes back, through IntCallback.onResult. A missing status and any
 * exception both yield -1, so the caller cannot tell them from a server status of -1.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;
import org.json.JSONObject;

class RequestRegisterCodeThread extends Thread {
 
	final AccountManager host;
	private final IntCallback callback;
	private final String username;
	RequestRegisterCodeThread(AccountManager host, String username, IntCallback callback){
		this.host = host;
this.username = username;
		this.callback = callback;

	}
	public void run() {

		try {

			RequestParams params = new RequestParams();
			params.put("username", username);
			// Nothing is read from the body beyond status.
			String _result = HttpClient2.post("http://www.backend.example:8089/suiyi/api/mobilecode/register", params.build());

			ViewUtils.log("login result:" + _result);
			JSONObject json = new JSONObject(_result);
			int status = json.has("status") ? json.getInt("status") : -1;
			callback.onResult(status);
		} catch (Exception e) {  
			callback.onResult(-1);
		}    		
	}
}
