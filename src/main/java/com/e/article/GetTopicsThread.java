/*
 * Loads up to six image entries for user uid on behalf of an AccountManager. Each element of the
 * data array becomes an ArticleImage, and the whole list goes to onData in one call. No paging
 * state is kept, so every run asks for the same first batch.
 */
package com.e.article;

import java.util.ArrayList;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;
import org.json.JSONArray;
import org.json.JSONObject;

class GetTopicsThread extends Thread {
 
	final AccountManager host;
	private final ListCallback callback;
	private final int uid;
	 
	GetTopicsThread(AccountManager host, int uid, ListCallback callback){
		this.host = host;
	this.uid = uid;
		this.callback = callback; 
	}
	public void run() {
		String _api = "http://www.backend.example:8089/suiyi/api/members/image_list/{touid}";
		_api =_api.replace("{touid}", String.valueOf(this.uid+""));
		try {

			RequestParams params = new RequestParams();
			// The count is fixed at "6" and no max_id is sent.
			params.put("count", "6");
			String _result = HttpClient2.get(_api, params.build());

			ViewUtils.log("get user topics result:" + _result);

			JSONObject json = new JSONObject(_result);
			int status = json.has("status") ? json.getInt("status") : -1;

			if (status==0) {
				ArrayList list = new ArrayList(); 
				// An empty data array yields an empty list, which is still delivered through
				// onData.
				JSONArray array = json.getJSONArray("data");
				for(int i=0; i < array.length(); i++){
					JSONObject data = array.getJSONObject(i);
					ArticleImage image = ArticleImage.fromJson(data);
					list.add(image);
				}

				// The list is fully parsed before the cancelled check, so a cancelled host only
				// skips the delivery.
				if (!host.cancelled) {
					callback.onData(list);
				}

			} else {
				// This path passes a null message, so callers get only the status code.
				callback.onError(status, null);
			}
		} catch (Exception e) {
			if(!host.cancelled)callback.onError(-1, e.toString());
		}     		
	}
}
