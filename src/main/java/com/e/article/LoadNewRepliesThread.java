/*
 * Loads comments for the tweet whose id fills the path's {uid}, in reverse order and count at a
 * time, for a TweetCommentManager. Each data element becomes an ArticleComment and the list goes
 * to onData. It reads host.lastId to build max_id and, after a delivered page, overwrites lastId.
 */
package com.e.article;

import java.util.ArrayList;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;
import org.json.JSONArray;
import org.json.JSONObject;

class LoadNewRepliesThread extends Thread {
	
	final TweetCommentManager host;
	
	private final ListCallback callback;
	private final int uid;
	private final int count;

	LoadNewRepliesThread(TweetCommentManager host, int count, int uid,  ListCallback callback){
		this.host = host;
		this.count = count;
		this.uid = uid;
		this.callback = callback;
	}
	public void run() {
		String _api = "http://www.backend.example:8089/suiyi/api/tweet/{uid}/comments/rev";
		_api =_api.replace("{uid}", String.valueOf(this.uid+""));
		try {

			RequestParams params = new RequestParams();
			params.put("count", String.valueOf(this.count));
			// lastId 300 sends max_id 299. A lastId of 0 or -2 sends no max_id, so the newest
			// comments are requested.
			if (host.lastId>0) params.put("max_id", String.valueOf(host.lastId-1));
			String _result = HttpClient2.get(_api, params.build());

			ViewUtils.log("load new reply _result:" + _result);
			// A cancelled host returns before parsing, so no callback is made.
			if(host.cancelled)return ;
			JSONObject json = new JSONObject(_result);
			int status = json.has("status") ? json.getInt("status") : -1;

			if (status==0) {
				ArrayList list = new ArrayList(); 
				JSONArray array = json.getJSONArray("data");
				for(int i=0; i < array.length(); i++){
					JSONObject data = array.getJSONObject(i);
					ArticleComment _reply = ArticleComment.fromJson(data);
					list.add(_reply);
				}
				if (!host.cancelled) {
					callback.onData(list);
					// -2 marks that there is nothing more to load
					host.lastId = -2;
				}

			} else {
				callback.onError(status, json.getString("msg"));
			}
		} catch (Exception e) {
			if (!host.cancelled) callback.onError(-1, e.toString());
		}     		
	}
}
