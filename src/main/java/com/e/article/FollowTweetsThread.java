/*
 * Loads one page of the followed-users timeline from the manager's url and passes the parsed
 * ArticleDetail list to the callback. It reads and advances the maxId cursor shared through the
 * manager, and no callback runs once cancelled is set.
 */
package com.e.article;

import java.util.ArrayList;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

class FollowTweetsThread extends Thread {
	final TweetManager manager;
	private final ListCallback callback;
	
	FollowTweetsThread(TweetManager manager, ListCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void run() {
		try{
			RequestParams params = new RequestParams();
			params.add("count", PagingConfig.pageSize);
			// Both -1 after reset and -2 after the last page leave out max_id, so either one
			// requests the first page.
			if(manager.maxId > 0){
				params.add("max_id", String.valueOf(manager.maxId -1));
			}
			
			String _result = HttpClient2.get(manager.url, 
					params.build());
			
			if(manager.cancelled)
				return;
			
			JSONObject _obj = new JSONObject(_result);
			final int statusCode;
			if(_obj.has("status")){
				statusCode = _obj.getInt("status");
			} else {
				statusCode = -1;
			}
			
			if(statusCode == 0){
				ArrayList data = new ArrayList();
				
				JSONArray _arr = _obj.getJSONArray("data");
				for(int i = 0; i < _arr.length(); i++){
					data.add(ArticleDetail.fromJson(_arr.getJSONObject(i)));
				}
				
				if(manager.cancelled)
					return;
				
				// The cursor advances only when the callback accepts the page by returning true.
				if(callback.onData(data)){
					
					if(data.size() > 0){
						manager.maxId = ((ArticleDetail)data.get(data.size()-1)).tid;
					}
					
					// Fewer than 20 entries means no further page, and -2 makes hasMore return
					// false.
					if(_arr.length() < 20)
						manager.maxId = -2; 
				}
				
			} else{
				callback.onError(statusCode, _obj.getString("msg"));
			}
			
		}catch(Exception e2){
			if(manager.cancelled)
				return;
			
			callback.onError(-1, e2.toString());
		}
	}
}
