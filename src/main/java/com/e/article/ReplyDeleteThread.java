/*
 * Deletes one comment from a video on a background thread by sending DELETE to a path built from
 * the video id and reply id. A status of 0 calls onSuccess. Other statuses go to onError with the
 * server message, and exceptions go to onError with -1. Nothing is reported once the VideoPager is
 * cancelled.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.ViewUtils;

import org.json.JSONObject;

class ReplyDeleteThread extends Thread {

	private final int videoId;
	private final int replyId;
	private final ActionCallback callback;

	ReplyDeleteThread(VideoPager pager, int videoId, int replyId,
					  ActionCallback callback) {
		this.pager = pager;
		this.videoId = videoId;
		this.replyId = replyId;
		this.callback = callback;
	}
	
	final VideoPager pager;
	
	@Override
	public void run() {
		int code = -1;
		try {
			String url = "http://www.app-server.example:8089/suiyi/api/video/{vid}/comment/{rid}"
					.replace("{vid}", String.valueOf(videoId))
					.replace("{rid}", String.valueOf(replyId));
			// The url variable is reused to hold the response body.
			url = HttpClient2.delete(url);
			ViewUtils.log("delete _result:" + url);
			final JSONObject object = new JSONObject(url);
			if (object.has("status")) { code = object.getInt("status"); }
			if (pager.cancelled) { return; }
			if (code == 0) {
				callback.onSuccess();
			} else {
				callback.onError(code, object.getString("msg"));
			}
		} catch (Exception ex) {
			ViewUtils.log("delete video reply delete error:" + ex.toString());
			if (!pager.cancelled) {
				callback.onError(-1,
						ex.toString());
			}
		}	
	}
}
