/*
 * Loads one page of comments for a video and advances the VideoPager's maxId cursor, which is the
 * same cursor VideoListThread uses. After the first page, each request sends a max_id one below
 * the last replyId delivered. A page of fewer than 20 sets maxId to -2 to end paging. The
 * cancelled flag is checked before parsing and before delivery.
 */
package com.e.article;

import java.util.ArrayList;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoCommentsThread extends Thread {
	
	private final int videoId;
	private final ListCallback callback;

	VideoCommentsThread(VideoPager pager, int videoId, ListCallback callback) {
		this.pager = pager;
		this.videoId = videoId;
		this.callback = callback;
	}

	final VideoPager pager;
	
	@Override
	public void run() {
		int code = -1;
		try {
			RequestParams origin = new RequestParams();
			String paging;
			origin.add("count", PagingConfig.pageSize);
			if (pager.maxId > 0) {
				paging = String.valueOf(pager.maxId - 1);
				// Example: if the last delivered reply had replyId 58, max_id is 57.
				origin.add("max_id", String.valueOf(paging));
			}
			paging = "http://www.app-server.example:8089/suiyi/api/video/{vid}/comments".replace("{vid}",
					String.valueOf(videoId));
			paging = HttpClient2.get(paging, origin.build());
			ViewUtils.log("load video reply _result:" + paging);
			if (pager.cancelled) { return; }
			final JSONObject dsContent = new JSONObject(paging);
			if (dsContent.has("status")) { code = dsContent.getInt("status"); }
			// A non-zero status reports the server message and leaves the cursor unchanged.
			if (code != 0) {
				callback.onError(code, dsContent.getString("msg"));
				return;
			}
            ArrayList items = new ArrayList();
			JSONArray jsonContent = dsContent.getJSONArray("data");
			for (int i = 0; i < jsonContent.length(); i++) {
				VideoReply object = VideoReply.fromJson(jsonContent.getJSONObject(i));
                items.add(object);
			}
			if (pager.cancelled) { return; }
			// When onData returns false the cursor stays where it was, so the same page can be
			// requested again.
			if (!callback.onData(items)) { return; }
			if (items.size() > 0) {
				pager.maxId = ((VideoReply) items.get(items.size() - 1)).replyId;
			}
			if (jsonContent.length() < 20) {
				pager.maxId = -2;
			}
		} catch (Exception ex) {
			if (!pager.cancelled) {
				callback.onError(-1, ex.toString());
			}
		}
	}
}
