/*
 * Background thread that fetches one page of articles for a category, parses each row with
 * Article.fromJson and passes the list to the callback. It then moves the loader's shared paging
 * cursor.
 */
package com.e.article;

import java.util.ArrayList;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadArticleListTask extends Thread {
	final ArticleLoader loader;
	private final int categoryId;
	private final ListCallback callback;

	LoadArticleListTask(ArticleLoader loader, int categoryId, ListCallback callback) {
		this.loader = loader;
		this.categoryId = categoryId;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			RequestParams p = new RequestParams();
			p.add("count", PagingConfig.pageSize);
			// With nextMaxId 500 it sends max_id 499. Before the first page nextMaxId is -1, so no
			// max_id is sent.
			if (loader.nextMaxId > 0) {
				p.add("max_id", String.valueOf(loader.nextMaxId - 1));
			}
			String url = "http://api.service.example:8089/suiyi/api/article/list/{cid}".replace("{cid}", String.valueOf(categoryId));
			String result = HttpClient2.get(url, p.toList());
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

				// The cursor moves only when onData returns true. Fewer than 20 rows marks the end
				// with -2, which replaces the id just stored.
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
