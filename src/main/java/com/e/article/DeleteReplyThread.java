/*
 * Deletes comment cid under tweet tid with an HTTP DELETE on behalf of a TweetCommentManager. It
 * reports success, or the server's status and msg, through an ActionCallback, and makes no
 * callback once the host is cancelled.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.ViewUtils;
import org.json.JSONObject;

class DeleteReplyThread extends Thread {
	final TweetCommentManager host;
	
private	final ActionCallback callback;
private	final int cid;
private	final int tid;

DeleteReplyThread(TweetCommentManager host, int tid, int cid,ActionCallback callback){
	this.host = host;
	this.tid = tid;
	this.cid = cid;
	this.callback = callback;
}
public void run() {
	String _api = "http://www.backend.example:8089/suiyi/api/tweet/{tid}/comment/{cid}";
	// tid+"" already gives a string, so String.valueOf changes nothing; tid 12 and cid 5 give a
	// path ending in /tweet/12/comment/5.
	_api =_api.replace("{tid}", String.valueOf(this.tid+""));
	_api =_api.replace("{cid}", String.valueOf(this.cid+""));
	try {
		String _result = HttpClient2.delete(_api);
		ViewUtils.log("delete reply _result:" + _result);
		JSONObject json = new JSONObject(_result);
		// A missing status counts as -1 and takes the error branch.
		int status = json.has("status") ? json.getInt("status") : -1;
		if(!host.cancelled){
			if (status==0) {
				if (!host.cancelled)callback.onSuccess(); 
			} else {
				callback.onError(status, json.getString("msg"));
			}
		}
	} catch (Exception e) {
		ViewUtils.log("send reply error:" + e.toString());
		if(!host.cancelled)callback.onError(-1, e.toString());
	}
}
}
