/*
 * Background thread that sends an HTTP DELETE for one comment of an article and reports the status
 * through ActionCallback.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.ViewUtils;

import org.json.JSONObject;

class DeleteCommentTask extends Thread{
	final ArticleLoader loader;
	private final int articleId;
	private final int commentId;
	private final ActionCallback callback;
	
	DeleteCommentTask(ArticleLoader loader, int articleId, int commentId, ActionCallback callback){
		this.loader = loader;
		this.articleId = articleId;
		this.commentId = commentId;
		this.callback = callback;
	}
	@Override
	public void run() {
		try {
			// {aid} and {rid} are filled with the article and comment ids, so 7 and 42 give
			// .../article/7/comment/42.
			String url =  "http://api.service.example:8089/suiyi/api/article/{aid}/comment/{rid}".replace("{aid}", String.valueOf(articleId)).replace("{rid}", String.valueOf(commentId));
			String result = HttpClient2.delete(url);
			
			ViewUtils.log("delete _result:"+result);
			
			JSONObject json = new JSONObject(result);
			// Status 0 is success. A missing status stays -1 and is reported as an error. If msg
			// is missing on an error, getString throws, and the catch reports onError(-1, ...).
			int k = -1;
			if (json.has("status")) {
				k = json.getInt("status");
			}
			if (!loader.cancelled) {
				if (k == 0) {
					callback.onSuccess();
				} else {
					callback.onError(k, json.getString("msg"));
				}
			}
		}catch(Exception e){
			ViewUtils.log("delete art reply delete error:" + e.toString());
			if (!loader.cancelled) {
				callback.onError(-1, e.toString());
			}
		}
	}
}
