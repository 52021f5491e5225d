/*
 * Fetches unread notification counts for an AccountManager. The data object is parsed into a
 * NewMessageCount and passed to onData; failures give the server's status and msg, or -1 with the
 * exception text. Nothing is delivered once the host is cancelled.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.ViewUtils;
import org.json.JSONObject;

class GetMessagesThread extends Thread {
 
	final AccountManager host;
	private final ListCallback callback;
	 
	GetMessagesThread(AccountManager host, ListCallback callback){
		this.host = host;
		this.callback = callback; 
	}
	public void run() {
		
		String url = "http://www.backend.example:8089/suiyi/api/";
		url += "notification/unread-count";
		
		try {

			String _result = HttpClient2.get(url, null);

			ViewUtils.log(" get message result:" + _result);

			JSONObject json = new JSONObject(_result);
			// A body without status counts as -1 and goes to onError.
			int status = json.has("status") ? json.getInt("status") : -1;

			if (!host.cancelled) {
				if (status==0) {
					JSONObject data = json.getJSONObject("data");
					NewMessageCount count = NewMessageCount.fromJson(data);
					callback.onData(count); 
				} else {
					callback.onError(status, json.getString("msg"));
				}
			}
		} catch (Exception e) {
			if(!host.cancelled)callback.onError(-1, e.toString());
		}    		
	}
}
