/*
 * Background thread that loads one page of the collect list, parses each row with
 * Article.fromJson, and passes the list to the callback. It moves the loader's shared paging
 * cursor the same way as the category list.
 */
package com.e.article;

import java.util.ArrayList;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadCollectListTask extends Thread{
	final ArticleLoader loader;
	private final ListCallback callback;
	
	LoadCollectListTask(ArticleLoader loader, ListCallback callback){
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			RequestParams p = new RequestParams();
			p.add("count", PagingConfig.pageSize);
			
			// Uses the same cursor as the other list tasks: max_id is one below nextMaxId, and
			// none is sent before the first page.
			if (loader.nextMaxId > 0) {
				p.add("max_id", String.valueOf(loader.nextMaxId - 1));
			}
			String url = "http://api.service.example:8089/suiyi/api/article/collect/list";
			
			String result = HttpClient2.get(url, p.toList());
			
			ViewUtils.log("get arts fav list result:"+result);
			
			if (loader.cancelled) {
				return;
			}
			JSONObject json = new JSONObject(result);
			int k = -1;
			if (json.has("status")) {
				k = json.getInt("status");
			}
			if (k == 0) {
				ArrayList list = new ArrayList();
				JSONArray data = json.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject row = data.getJSONObject(i);
					list.add(Article.fromJson(row));
				}

				// When onData accepts the list, the last row's articleId becomes the cursor, so
				// 300 gives max_id 299 next time. Fewer than 20 rows sets -2, and hasMore() then
				// returns false.
				if (callback.onData(list)) {
					if (list.size() > 0) {
						Article last = (Article) list.get(list.size() - 1);
						loader.nextMaxId = last.articleId;
					}
					if (data.length() < 20) {
						loader.nextMaxId = -2;
					}
				}
			} else {
				callback.onError(k, null);
			}
		} catch (Exception e) {
			if (!loader.cancelled) {
				callback.onError(0, e.toString());
			}
		}
		
	}
}
