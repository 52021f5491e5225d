/*
 * Background thread that loads one page of an article's comments as ArticleReply objects. It
 * advances the loader's shared cursor in the same way as the article list tasks.
 */
package com.e.article;

import java.util.ArrayList;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadCommentsTask extends Thread {
	final ArticleLoader loader;
	private final int articleId;
	private final ListCallback callback;

	LoadCommentsTask(ArticleLoader loader, int articleId, ListCallback callback) {
		this.loader = loader;
		this.articleId = articleId;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			RequestParams p = new RequestParams();
			p.add("count", PagingConfig.pageSize);
			if (loader.nextMaxId > 0) {
				p.add("max_id", String.valueOf(loader.nextMaxId - 1));
			}
			String url = "http://api.service.example:8089/suiyi/api/article/{aid}/comments".replace("{aid}", String.valueOf(articleId));
			String result = HttpClient2.get(url, p.toList());
			ViewUtils.log("load art reply _result:" + result);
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
					// Rows are parsed with ArticleReply.fromJson, not ArticleComment.
					list.add(ArticleReply.fromJson(row));
				}

				if (!loader.cancelled) {
					if (callback.onData(list)) {
						if (list.size() > 0) {
							ArticleReply last = (ArticleReply) list.get(list.size() - 1);
							// The cursor takes the last reply's roomId, so the next request sends
							// roomId - 1 as max_id, for example 80 gives 79.
							loader.nextMaxId = last.roomId;// 用来给下一次分页加载提供
						}
						// A short page of under 20 rows ends paging with -2, which replaces the
						// roomId just stored.
						if (data.length() < 20) {
							loader.nextMaxId = -2;
						}
					}
				}
			} else {
				// If msg is missing, getString throws JSONException, and the catch reports it with
				// code -1.
				callback.onError(k, json.getString("msg"));
			}
		} catch (Exception e) {
			if (!loader.cancelled) {
				callback.onError(-1, e.toString());
			}
		}
	}
}
