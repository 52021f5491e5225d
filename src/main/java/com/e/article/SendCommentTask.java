/*
 * Background thread that posts a new comment, made of username and content, to an article. It
 * parses the server's data as an ArticleReply, fills in the author from the current account, and
 * passes that reply to onData.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

import org.json.JSONObject;

class SendCommentTask extends Thread {
	final ArticleLoader loader;
	private final String username;
	private final String content;
	private final int articleId;
	private final ListCallback callback;

	SendCommentTask(ArticleLoader loader, String username, String content, int articleId, ListCallback callback) {
		this.loader = loader;
		this.username = username;
		this.content = content;
		this.articleId = articleId;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			RequestParams p = new RequestParams();
			// Both values go into the POST parameter list, and the article id goes into the path.
			p.add("username", username);
			p.add("content", content);
			
			String url = "http://api.service.example:8089/suiyi/api/article/{aid}/comment".replace("{aid}", String.valueOf(articleId));
			String result = HttpClient2.post(url, p.toList());
			
			ViewUtils.log("video send reply _result:" + result);

			JSONObject json = new JSONObject(result);
			int k = -1;
			if (json.has("status")) {
				k = json.getInt("status");
			}
			// Nothing is reported once cancelled is set, including server errors. The flag is read
			// again just before onData.
			if (!loader.cancelled) {
				if (k == 0) {

					ArticleReply r = ArticleReply.fromJson(json.getJSONObject("data"));

					// The author fields are filled from the logged-in account, not from the
					// response. This needs App.apiClient.currentUser to be set, or a NullPointerException
					// reaches onError(-1).
					r.username = App.apiClient.currentUser.username;
					r.userId = App.apiClient.currentUser.userId;
					r.roleType = App.apiClient.currentUser.roleType;
					r.avatarName = App.apiClient.currentUser.avatarFileName;
					r.avatarPath = App.apiClient.currentUser.avatarPath;
					r.avatarUrl = App.apiClient.currentUser.avatarUrl;
					if (!loader.cancelled) {
						callback.onData(r);
					}
				} else {
					// If msg is missing, getString throws JSONException, and the catch turns it
					// into onError(-1, ...).
					callback.onError(k, json.getString("msg"));
				}
			}
		} catch (Exception e) {
			ViewUtils.log("send reply error:" + e.toString());
			// Code -1 also covers network failures and responses that are not valid JSON.
			if (!loader.cancelled) {
				callback.onError(-1, e.toString());
			}
		}
	}
}
