/*
 * Posts a comment on a video with the given username and content. On success it builds the new
 * VideoReply from the response and fills its author fields from the current user before passing it
 * to onData. A non-zero status reports the server message, and exceptions report -1 with their
 * text.
 */
package com.e.article;

import com.jalmetro.yizhong.App;
import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;

import org.json.JSONObject;

class VideoReplyThread extends Thread {

	private final String username;

	private final int videoId;
	private final String content;
	private final ListCallback callback;

	VideoReplyThread(VideoPager pager, String username, String content, int videoId, ListCallback callback) {
		this.pager = pager;
		this.username = username;
		this.videoId = videoId;
		this.content = content;
		this.callback = callback;
	}
	
	final VideoPager pager;
	
	@Override
	public void run() {
		int code = -1;
		try {
			RequestParams origin = new RequestParams();
			origin.add("username", username);
			origin.add("content", content);
			String url = "http://www.app-server.example:8089/suiyi/api/video/{vid}/comment".replace("{vid}",
					String.valueOf(videoId));
			url = HttpClient2.post(url, origin.build());
			ViewUtils.log("video send reply _result:" + url);
			JSONObject object = new JSONObject(url);
			if (object.has("status")) { code = object.getInt("status"); }
			// Checked after the response arrives, so a cancel made during the request drops the
			// result.
			if (pager.cancelled) { return; }
			if (code == 0) {
				VideoReply item = VideoReply.fromJson(object.getJSONObject("data"));
				item.memberId = App.apiClient.currentUser.userId;
				item.nickname = App.apiClient.currentUser.nickname;
				item.roleType = App.apiClient.currentUser.roleType;
				item.avatarName = App.apiClient.currentUser.avatarFileName;
				item.avatarPath = App.apiClient.currentUser.avatarPath;
				item.avatarUrl = App.apiClient.currentUser.avatarUrl;
				// Checked again because the pager can be cancelled while the reply is being built.
				if (!pager.cancelled) { callback.onData(item); }
			} else {
				callback.onError(code, object.getString("msg"));
			}
		} catch (Exception ex) {
			ViewUtils.log("send reply error:" + ex.toString());
			if (!pager.cancelled) {
				callback.onError(-1,
						ex.toString());
			}
		}
	}
}
