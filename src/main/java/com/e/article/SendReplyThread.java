/*
 * Posts reply text to comment cid under tweet tid on behalf of a TweetCommentManager. It reports
 * success, or the server's status and msg, through an ActionCallback, and makes no callback once
 * the host is cancelled.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;
import org.json.JSONObject;

class SendReplyThread extends Thread {
	
	final TweetCommentManager host;
	
private final ActionCallback callback;
private final String content;
private final int cid;
private final int tid;

SendReplyThread(TweetCommentManager host, String content, int tid, int cid,ActionCallback callback){
	this.host = host;
	this.content =content;
	this.tid = tid;
	this.cid = cid;
	this.callback = callback; 
}
public void run() {
	String _api = "http://www.backend.example:8089/suiyi/api/tweet/{tid}/reply_comment/{cid}";
	_api =_api.replace("{tid}", String.valueOf(this.tid+""));
	// tid 8 and cid 31 give a path ending in /tweet/8/reply_comment/31.
	_api =_api.replace("{cid}", String.valueOf(this.cid+""));
	try {

		RequestParams params = new RequestParams();
		params.put("content", this.content);
		String _result = HttpClient2.post(_api, params.build());

		ViewUtils.log("send reply _result:" + _result);
		JSONObject json = new JSONObject(_result);
		int status = json.has("status") ? json.getInt("status") : -1;
		// The cancelled check comes after parsing but before any callback, so a cancelled host
		// gets nothing on the normal path. Parse exceptions still reach the catch, which checks
		// again before reporting.
		if(host.cancelled)return ;
		if (status==0) {
			if (!host.cancelled) callback.onSuccess(); 
		} else {
			callback.onError(status, json.getString("msg"));
		}
	} catch (Exception e) {
		ViewUtils.log("send reply error:" + e.toString());
		if(!host.cancelled)callback.onError(-1, e.toString());
	} 
}
}
