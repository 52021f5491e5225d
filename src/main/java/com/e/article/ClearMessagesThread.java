/*
 * Marks one notification, chosen by nid, as read, as a fire-and-forget call for a
 * TweetCommentManager. The reply is only logged and there is no callback, so the caller never
 * learns of success or failure; run does not read host or its cancelled flag.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;

class ClearMessagesThread extends Thread { 
	final TweetCommentManager host;
	private final String nid; 

	ClearMessagesThread(TweetCommentManager host,String nid){
		this.host = host;
		this.nid = nid;
	}
	public void run() {
		String url = "http://www.backend.example:8089/suiyi/api/";
		url += "notification/mark-read";
		try {
			RequestParams params = new RequestParams();
			params.put("nid", nid);

			String _result = HttpClient2.post(url, params.build());

			ViewUtils.log("clear msg _result:" + _result);  
		} catch (Exception e) {
			ViewUtils.log("clear msg error:" + e.toString());
		} 
	}
}
