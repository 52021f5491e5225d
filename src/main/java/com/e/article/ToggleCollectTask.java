/*
 * Background thread that flips an article's collected state on the server. On success it also
 * flips it in the Article object passed in.
 */
package com.e.article;

import java.util.List;

import com.app.util.HttpClient2;
import com.app.util.ViewUtils;

import org.json.JSONObject;

class ToggleCollectTask extends Thread{
	final ArticleLoader loader;
	private final Article article;
	private final ActionCallback callback;
	
	ToggleCollectTask(ArticleLoader loader, Article article, ActionCallback callback){
		this.loader=loader;
		this.article = article;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			String url = "http://api.service.example:8089/suiyi/api/article/{aid}/collect/{collect}".replace("{aid}", String.valueOf(article.articleId));
			// A collected value of 0 picks the collect path, and any other value picks uncollect.
			// For example, article 9 with collected 1 posts to .../article/9/collect/uncollect.
			String url2 = url.replace("{collect}", article.collected == 0? "collect":"uncollect");
			String result = HttpClient2.post(url2, (List)null);
			ViewUtils.log("send fav _result:"+result);
			JSONObject json = new JSONObject(result);
			int k = -1;
			if (json.has("status")) {
				k = json.getInt("status");
			}
			if (!loader.cancelled) {
				if (k == 0) {
					// The local flag changes only after status 0, and not when cancelled is set,
					// so a cancelled toggle leaves the object as it was.
					if(article.collected == 0){
						article.collected = 1;
					}else{
						article.collected = 0;
					}
					if (!loader.cancelled) {
						callback.onSuccess();
					}
				} else {
					callback.onError(k, json.getString("msg"));
				}
			}
		}catch(Exception e){
			ViewUtils.log("send fav error:"+e.toString());
			if (!loader.cancelled) {
				callback.onError(-1, e.toString());
			}
		}
		
		
	}
}
