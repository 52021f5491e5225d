/*
 * Loads one page of users from the URL its FollowManager chose, fans or follows, and moves the
 * manager's cursor forward. It asks for pageSize entries and, after the first page, for entries
 * older than the cursor. Rows are parsed into UserBrief objects, and the cursor moves only when
 * callback.onData returns true.
 */
package com.e.article;

import java.util.ArrayList;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;
import org.json.JSONArray;
import org.json.JSONObject;

class LoadFansThread extends Thread { 
final FollowManager host;
private final String url;
private final int uid;
private final ListCallback callback;
 
LoadFansThread(FollowManager host, String url, int uid,  ListCallback callback){
	this.host = host;
	this.url = url;
	this.uid = uid;
	this.callback = callback; 
}
public void run() {
	try {

		RequestParams params = new RequestParams();
		params.put("count", PagingConfig.pageSize);
		// A cursor of 1500 sends max_id 1499, so the next page starts strictly before the last
		// user already shown. A cursor of -1 or -2 sends no max_id.
		if (host.cursor>0) params.put("max_id", String.valueOf(host.cursor-1));

		String _result = HttpClient2.get(url.replace("{touid}", uid+""), params.build());

		ViewUtils.log("load fans _result:" + _result);

		// A cancelled host returns before parsing, so no callback is made.
		if(host.cancelled)return ;
		JSONObject json = new JSONObject(_result);
		int status = json.has("status") ? json.getInt("status") : -1;

		if (status==0) {
			ArrayList list = new ArrayList(); 
			JSONArray array = json.getJSONArray("data");
			for(int i=0; i < array.length(); i++){
				JSONObject data = array.getJSONObject(i);
				UserBrief _article = UserBrief.fromJson(data);

				list.add(_article);
			}

			// onData's return value acts as acceptance. When it is false the cursor stays put, so
			// the same page can be requested again.
			if (!host.cancelled && callback.onData(list)) {
				if (list.size()>0) {
					// The dateline of the last entry becomes the new cursor.
					host.cursor = ((UserBrief)list.get(list.size()-1)).dateline;
				}
				// a short page means the last page was reached
				if (array.length()<Integer.valueOf(PagingConfig.pageSize)) {
					// With pageSize 20, a page of 7 rows sets -2. A page of exactly 20 keeps
					// hasMore true, even if the next page turns out empty.
					host.cursor = -2;
				}
			}

		} else {
			callback.onError(status, json.getString("msg"));
		}
	} catch (Exception e) {
		if(!host.cancelled)callback.onError(-1, e.toString());
	}     		
}
}
