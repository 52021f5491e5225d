/*
 * Parses one article reply. The keys rid, aid, content, dateline, uid and the nested member object
 * are required, and getX throws JSONException when one is absent. The remaining keys are optional.
 * The member's faceUrl yields an avatar file name, a cache path under App.thumbDir and a download
 * URL.
 */
package com.e.article;

import android.graphics.Bitmap;

import com.jalmetro.yizhong.App;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleReply {
    public int roomId;
    public long dateline;
    public int articleId;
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

    public static ArticleReply fromJson(JSONObject reply) throws JSONException {
	ArticleReply a = new ArticleReply();
	a.roomId = reply.getInt("rid");
	a.articleId = reply.getInt("aid");
	a.content = reply.getString("content");
	if (reply.has("username")) {
	    a.username = reply.getString("username");
	}
	// Converts seconds to milliseconds in long arithmetic.
	a.dateline = reply.getLong("dateline") * 1000;
	a.userId = reply.getInt("uid");
	JSONObject member = reply.getJSONObject("member");
	if (member.has("uid")) {
	    a.memberId = member.getInt("uid");
	}
	if (member.has("nickname")) {
	    a.nickname = member.getString("nickname");
	}
	if (member.has("faceUrl")) {
	    a.faceUrl = member.getString("faceUrl");
	}
	// Runs for any faceUrl that is present, including an empty one, which gives an empty name and
	// a path equal to the directory itself.
	if (a.faceUrl != null) {
	    a.avatarName = a.faceUrl.substring(a.faceUrl.lastIndexOf("/") + 1);
	    a.avatarPath = new File(App.thumbDir, a.avatarName)
		    .getAbsolutePath();
	    a.avatarUrl = a.faceUrl;
	    // When the last segment is "null", as in "face/null", the avatar is treated as absent and
	    // all three derived fields are cleared. faceUrl still keeps the raw text.
	    if (a.avatarName.equals("null")) {
		a.avatarName = a.avatarPath = a.avatarUrl = null;
	    }
	}
	if (member.has("roleType")) {
	    a.roleType = member.getString("roleType");
	}

	return a;
    }
}
