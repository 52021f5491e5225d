/*
 * Parses one reply to a video. The keys rid, vid, content, dateline, uid and the nested member
 * object are required, and the rest are optional. The member's faceUrl yields an avatar file name,
 * a cache path under App.thumbDir and a download URL.
 */
package com.e.article;

import android.graphics.Bitmap;

import com.jalmetro.yizhong.App;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoReply {
    public int replyId;
    public long dateline;
    public int videoId;
    public int memberId;
    public int userId;
    public String nickname;
    public String faceUrl;
    public String roleType;
    public String content;
    public String avatarName;
    public Bitmap avatar;
    public String avatarUrl;
    public String avatarPath;

    public String username;

    public static VideoReply fromJson(JSONObject json) throws JSONException {
	VideoReply r = new VideoReply();
	r.replyId = json.getInt("rid");
	r.videoId = json.getInt("vid");
	r.content = json.getString("content");
	if (json.has("username")) {
	    r.username = json.getString("username");
	}
	// Converts seconds to milliseconds in long arithmetic.
	r.dateline = json.getLong("dateline") * 1000;
	r.userId = json.getInt("uid");
	JSONObject member = json.getJSONObject("member");
	if (member.has("uid")) {
	    r.memberId = member.getInt("uid");
	}
	if (member.has("nickname")) {
	    r.nickname = member.getString("nickname");
	}
	if (member.has("faceUrl")) {
	    r.faceUrl = member.getString("faceUrl");
	}
	// Runs for any faceUrl that is present. The derived fields stay null only when member has no
	// faceUrl key.
	if (r.faceUrl != null) {
	    r.avatarName = r.faceUrl.substring(r.faceUrl.lastIndexOf("/") + 1);
	    r.avatarPath = new File(App.thumbDir, r.avatarName)
		    .getAbsolutePath();
	    r.avatarUrl = r.faceUrl;
	    // When the last segment is "null", there is no avatar, so the name, path and URL are
	    // cleared. faceUrl keeps the raw value.
	    if (r.avatarName.equals("null")) {
		r.avatarName = r.avatarPath = r.avatarUrl = null;
	    }
	}
	if (member.has("roleType")) {
	    r.roleType = member.getString("roleType");
	}

	return r;
    }
}
