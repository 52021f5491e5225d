/*
 * Parses a short user entry in which every key is optional and absent keys leave defaults. A
 * faceUrl, when present, gives an avatar file name, a cache path under App.thumbDir and a download
 * URL.
 */
package com.e.article;

import android.graphics.Bitmap;

import com.jalmetro.yizhong.App;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for UserBriefProfile
 */
public class UserBrief {
    public int userId;
    public int toUserId;
    public String nickname;
    public Bitmap avatar;
    public String avatarName;
    public String avatarUrl;
    public String avatarPath;
    public String aboutMe;
    public int relation;
    public int dateline;

    public String faceUrl;

    public static UserBrief fromJson(JSONObject json) throws JSONException {
	UserBrief p = new UserBrief();
	if (json.has("aboutme")) {
	    p.aboutMe = json.getString("aboutme");
	}
	if (json.has("faceUrl")) {
	    p.faceUrl = json.getString("faceUrl");
	}
	// Unlike the reply parsers, this does not treat a "null" last segment specially. So
	// "face/null" leaves avatarName as "null" and avatarPath pointing to a file of that name.
	if (p.faceUrl != null) {
	    p.avatarName = p.faceUrl.substring(p.faceUrl.lastIndexOf('/') + 1);
	    p.avatarPath = new File(App.thumbDir, p.avatarName)
		    .getAbsolutePath();
	    p.avatarUrl = p.faceUrl;
	}
	if (json.has("nickname")) {
	    p.nickname = json.getString("nickname");
	}
	if (json.has("relation")) {
	    p.relation = json.getInt("relation");
	}
	if (json.has("touid")) {
	    p.toUserId = json.getInt("touid");
	}
	if (json.has("uid")) {
	    p.userId = json.getInt("uid");
	}
	if (json.has("dateline")) {
	    // Unlike the other parsers, this keeps the raw int value and does not scale it to
	    // milliseconds.
	    p.dateline = json.getInt("dateline");
	}

	return p;
    }
}
