/*
 * Fetches one category tree URL, parses the JSON reply into a list of Category objects and reports
 * it, or an error, to the callback. Every outcome is dropped while the manager's loading flag is
 * set.
 */
package com.e.article;

import java.util.ArrayList;

import com.app.util.HttpClient2;

import org.json.JSONArray;
import org.json.JSONObject;

class CategoryTreeThread extends Thread {
	final CategoryTreeManager manager;
	private final String url;
	private final ListCallback callback;
	
	CategoryTreeThread(CategoryTreeManager manager, String url, ListCallback callback) {
		this.manager = manager;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		try{
			String _result = HttpClient2.get(url, 
					null);
			
			JSONObject _obj = new JSONObject(_result);
			final int statusCode;
			// A reply without a "status" field counts as -1. It then takes the error branch, which
			// needs a "msg" field.
			if(_obj.has("status")){
				statusCode = _obj.getInt("status");
			} else {
				statusCode = -1;
			}
			
			// Checked after the network call, so a reply that arrives after the flag was set
			// reaches no callback.
			if(manager.loading)
				return;
			
			if(statusCode == 0){
				ArrayList data = new ArrayList();
				
				JSONArray _arr = _obj.getJSONArray("data");
				for(int i = 0; i < _arr.length(); i++){
					data.add(Category.fromJson(_arr.getJSONObject(i)));
				}
				
				// Checked again because the flag can change on another thread while the array is
				// parsed.
				if(manager.loading)
					return;
				callback.onData(data);
			} else{
				callback.onError(statusCode, _obj.getString("msg"));
			}
			
		}catch(Exception e2){
			// Network, JSON and callback exceptions all end here and are reported as code -1 with
			// the exception text.
			if(manager.loading)
				return;
			
			callback.onError(-1, e2.toString());
		}
	}
}
