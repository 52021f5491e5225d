/*
 * Parses an image post. Unlike Article, most keys are required: imageid, content, catid, catname,
 * thumbnail, replys, dateline, lastupdate, digs, path and title. A missing one throws
 * JSONException and aborts the parse. Only uid, ifDig and ifCollect are optional, with 0 as their
 * default. The thumbnail yields a file name and a cache path under App.thumbDir, while path yields
 * only a file name.
 */
package com.e.article;

import android.graphics.Bitmap;

import com.jalmetro.yizhong.App;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageItem {
    public int imageId;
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
    public String path;
    public String pathName;
    public String thumbnail;
    public String categoryName;
    /**
     * Set from "ifDig". It is 0 when the key is absent.
     */
    public int digged;
    public int collected;

    public int userId;

    public static ImageItem fromJson(JSONObject json) throws JSONException {
	ImageItem v = new ImageItem();
	v.imageId = json.getInt("imageid");
	v.content = json.getString("content");
	v.categoryId = json.getInt("catid");
	if (json.has("uid")) {
	    v.userId = json.getInt("uid");
	}
	v.categoryName = json.getString("catname");
	v.thumbnail = json.getString("thumbnail");
	// A blank thumbnail skips this block, leaving thumbnailName, thumbnailPath and thumbnailUrl
	// null.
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
	v.path = json.getString("path");
	if (v.path != null && !v.path.trim().equals("")) {
	    // "up/a/p3.jpg" gives pathName "p3.jpg". The path itself stays exactly as the server sent
	    // it.
	    v.pathName = v.path.substring(v.path.lastIndexOf('/') + 1);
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
