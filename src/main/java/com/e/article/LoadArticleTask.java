/*
 * Background thread that fetches one article by id. It passes the single parsed Article to onData,
 * or the server's status and msg to onError.
 */
package com.e.article;

import com.app.util.HttpClient2;

import org.json.JSONObject;

class LoadArticleTask extends Thread {
	final ArticleLoader loader;
	private final int articleId;
	private final ListCallback callback;

	LoadArticleTask(ArticleLoader loader, int articleId, ListCallback callback) {
		this.loader = loader;
		this.articleId = articleId;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			String url = "http://api.service.example:8089/suiyi/api/article/{aid}".replace("{aid}", String.valueOf(articleId));
			// Sends no query parameters and does no paging, so the loader's cursor is neither read
			// nor changed.
			String result = HttpClient2.get(url, null);
			if (loader.cancelled) {
				return;
			}
			JSONObject json = new JSONObject(result);
			int k = -1;
			if (json.has("status")) {
				k = json.getInt("status");
			}
			if (k == 0) {
				Article a = Article.fromJson(json.getJSONObject("data"));
				// Checked again because cancelled can be set during parsing. The return value of
				// onData is ignored here.
				if (!loader.cancelled) {
					callback.onData(a);
				}
			} else {
				if (!loader.cancelled) {
					callback.onError(k, json.getString("msg"));
				}
			}
		} catch (Exception e) {
			if (!loader.cancelled) {
				callback.onError(0, e.toString());
			}
		}
	}
}
