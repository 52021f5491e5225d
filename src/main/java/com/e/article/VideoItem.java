/*
 * Parses a video post. The keys vid, content, catid, catname, thumbnail, replys, dateline,
 * lastupdate, digs, path and title are required, and a missing one throws JSONException. Only uid,
 * ifDig and ifCollect are optional, with 0 as their default. The thumbnail yields a file name and
 * a cache path under App.thumbDir. The path is turned into an absolute URL, and its last segment
 * is taken as the video file name.
 */
package com.e.article;

import android.graphics.Bitmap;

import com.jalmetro.yizhong.App;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for Video
 */
public class VideoItem {
    public int videoId;
    public long updatedAt;
    public long createdAt;
    public String title;
    public int digCount;
    public int categoryId;
    public String content;
    public String thumbnailName;
    public Bitmap thumbnailBitmap;
    public String thumbnailUrl;
    public String thumbnailPath;
    public int replyCount;
    public String videoPath;
    public String videoFileName;
    public String thumbnail;
    public String categoryName;
    public int digged;
    public int collected;

    public int userId;

    public static VideoItem fromJson(JSONObject json) throws JSONException {
	VideoItem v = new VideoItem();
	v.videoId = json.getInt("vid");
	v.content = json.getString("content");
	v.categoryId = json.getInt("catid");
	if (json.has("uid")) {
	    v.userId = json.getInt("uid");
	}
	v.categoryName = json.getString("catname");
	v.thumbnail = json.getString("thumbnail");
	// A blank thumbnail skips this block, leaving the derived thumbnail fields null.
	if (v.thumbnail != null && !v.thumbnail.trim().equals("")) {
	    v.thumbnailName = v.thumbnail.substring(v.thumbnail
		    .lastIndexOf('/') + 1);
	    v.thumbnailPath = new File(App.thumbDir, v.thumbnailName)
		    .getAbsolutePath();
	    v.thumbnailUrl = v.thumbnail;
	}
	v.replyCount = json.getInt("replys");
	// Both timestamps are scaled from seconds to milliseconds.
	v.createdAt = json.getLong("dateline") * 1000;
	v.updatedAt = json.getLong("lastupdate") * 1000;
	v.digCount = json.getInt("digs");
	v.videoPath = json.getString("path");
	if (v.videoPath != null && !v.videoPath.trim().equals("")) {
	    if (!v.videoPath.startsWith("http://")) {
		v.videoPath = "http://www.media.example:8080/HJ" + v.videoPath;
	    }
	    // The name is taken after any prefixing, so "/v/a.mp4" gives "a.mp4". A blank path leaves
	    // videoFileName null.
	    v.videoFileName = v.videoPath.substring(v.videoPath.lastIndexOf('/') + 1);
	}
	v.title = json.getString("title");
	if (json.has("ifDig")) {
	    v.digged = json.getInt("ifDig");
	}
	if (json.has("ifCollect")) {
	    v.collected = json.getInt("ifCollect");
	}

	return v;
    }
}
