/*
 * Loads one page of up to 50 videos for a channel and advances the VideoPager's maxId cursor to
 * the last videoId. Later requests send a max_id one below that id. A page with fewer than 50
 * entries sets maxId to -2, which makes hasMore return false. Results are dropped once the pager
 * is cancelled.
 */
package com.e.article;

import java.util.ArrayList;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoListThread extends Thread {
	
	private final int channelId;
	private final ListCallback callback;

	VideoListThread(VideoPager pager, int channelId, ListCallback callback) {
		this.pager = pager;
		this.channelId = channelId;
		this.callback = callback;
	}

	final VideoPager pager;
	
	@Override
	public void run() {
		int code = -1;
		try {
			RequestParams params = new RequestParams();
			String paging;
			// The page size is fixed at 50 here, and the end-of-list check below uses the same
			// number.
			params.add("count", "50");
			if (pager.maxId > 0) {
				paging = String.valueOf(pager.maxId - 1);
				params.add("max_id", paging);
			}
			paging = "http://www.app-server.example:8089/suiyi/api/video/list/{vid}".replace("{vid}", String.valueOf(channelId));
			paging = HttpClient2.get(paging, params.build());
			ViewUtils.log("load videos:" + paging);
			if (pager.cancelled) { return; }
			final JSONObject dsContent = new JSONObject(paging);
			if (dsContent.has("status")) { code = dsContent.getInt("status"); }
			if (code != 0) {
				// A non-zero status reports a fixed message rather than the server's, and the
				// exception path below reports code 0.
				callback.onError(code, "return code not success");
				return;
			}
            ArrayList video = new ArrayList();
			JSONArray jsonContent = dsContent.getJSONArray("data");
			for (int i = 0; i < jsonContent.length(); i++) {
				VideoItem object = VideoItem.fromJson(jsonContent.getJSONObject(i));
                video.add(object);
			}
			if (pager.cancelled) { return; }
			if (!callback.onData(video)) { return; }
			if (video.size() > 0) {
				pager.maxId = ((VideoItem) video.get(video.size() - 1)).videoId;
			}
			if (jsonContent.length() < 50) {
				pager.maxId = -2;
			}
		} catch (Exception ex) {
			if (!pager.cancelled) {
				callback.onError(0, ex.toString());
			}
		}
	}
}
