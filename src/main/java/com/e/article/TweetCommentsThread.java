/*
 * Loads one page of comments for a tweet and advances the TweetPager's maxId cursor. After the
 * first page, each request sends a max_id one below the tid of the last comment delivered. The
 * pager's cancelled flag is checked before parsing and again before delivering.
 */
package com.e.article;

import java.util.ArrayList;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class TweetCommentsThread extends Thread {
	
	private final int tweetId;
	private final ListCallback callback;

	TweetCommentsThread(TweetPager pager, int tweetId, ListCallback callback) {
		this.pager = pager;
		this.tweetId = tweetId;
		this.callback = callback;
	}

	final TweetPager pager;
	
	@Override
	public void run() {
		int code = -1;
		try {
			RequestParams origin = new RequestParams();
			origin.add("count", PagingConfig.pageSize);
			if (pager.maxId > 0) {
				// Example: if the previous page ended with tid 105, max_id is 104. Both -1 (first
				// page) and -2 (no more pages) skip this parameter.
				origin.add("max_id", String.valueOf(pager.maxId - 1));
			}
			String url;
			url = "http://www.app-server.example:8089/suiyi/api/tweet/{tid}/comments".replace("{tid}", String.valueOf(tweetId));
			url = HttpClient2.get(url, origin.build());
			ViewUtils.log("load detail wb reply _result:" + url);
			if (pager.cancelled) { return; }
			final JSONObject object = new JSONObject(url);
			if (object.has("status")) { code = object.getInt("status"); }
			if (code == 0) {
				ArrayList items = new ArrayList();
				JSONArray arr = object.getJSONArray("data");
				for (int i = 0; i < arr.length(); i++) {
					ArticleComment replyItem = ArticleComment.fromJson(arr.getJSONObject(i));
                    items.add(replyItem);
				}
				if (pager.cancelled) { return; }
				// If the callback returns false, the cursor is left unchanged, so the same page
				// can be requested again.
				if (!callback.onData(items)) { return; }
				if (items.size() > 0) {
					pager.maxId = ((ArticleComment) items.get(items.size() - 1)).tid;
				}
				// A page shorter than 20 marks the end, and -2 makes TweetPager.hasMore return
				// false.
				if (arr.length() < 20) { pager.maxId = -2; }
			} else {
				callback.onError(code, object.getString("msg"));
			}
		} catch (Exception ex) {
			if (!pager.cancelled) {
				callback.onError(-1, ex.toString());
			}
		}	
	}
}
