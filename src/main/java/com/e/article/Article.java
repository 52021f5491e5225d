/*
 * Builds an Article from a JSON object in which every key is optional, so a missing key leaves its
 * field at the Java default of 0 or null. A non-blank thumbnail URL is split into a file name and
 * a local cache path under App.thumbDir, so callers can look for a cached copy before downloading.
 * Server timestamps arrive in seconds and are scaled to milliseconds.
 */
package com.e.article;

import android.graphics.Bitmap;

import com.jalmetro.yizhong.App;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for Article
 */
public class Article {
    public int articleId;
    public long updatedAt;
    public long createdAt;
    public String title;
    public int categoryId;
    public String description;
    public String thumbnailName;
    /**
     * fromJson never sets this, so it stays null until a caller fills it.
     */
    public Bitmap thumbnailBitmap;
    public String thumbnailUrl;
    public String thumbnailPath;
    public int replyCount;
    public int digCount;
    public String articleUrl;
    public String thumbnail;
    public int collected;

    public static Article fromJson(JSONObject json) throws JSONException {
	Article a = new Article();
	if (json.has("aid")) {
	    a.articleId = json.getInt("aid");
	}
	if (json.has("catid")) {
	    a.categoryId = json.getInt("catid");
	}
	if (json.has("description")) {
	    a.description = json.getString("description");
	}
	if (json.has("title")) {
	    a.title = json.getString("title");
	}
	if (json.has("articleUrl")) {
	    a.articleUrl = json.getString("articleUrl");
	}
	if (json.has("thumbnail")) {
	    a.thumbnail = json.getString("thumbnail");
	}
	// A blank or whitespace-only thumbnail skips this block, leaving thumbnailName, thumbnailPath
	// and thumbnailUrl null.
	if (a.thumbnail != null && !a.thumbnail.trim().equals("")) {
	    // Keeps the text after the last slash, so "img/a1.jpg" gives "a1.jpg". A value with no
	    // slash is kept whole, because lastIndexOf returns -1.
	    a.thumbnailName = a.thumbnail.substring(a.thumbnail
		    .lastIndexOf('/') + 1);
	    a.thumbnailPath = new File(App.thumbDir, a.thumbnailName)
		    .getAbsolutePath();
	    a.thumbnailUrl = a.thumbnail;
	}
	if (json.has("dateline")) {
	    // Seconds to milliseconds: 1500000000 becomes 1500000000000. The multiply is done on a
	    // long, so it cannot overflow as an int would.
	    a.createdAt = json.getLong("dateline") * 1000;
	}
	if (json.has("lastupdate")) {
	    a.updatedAt = json.getLong("lastupdate") * 1000;
	}
	if (json.has("replys")) {
	    a.replyCount = json.getInt("replys");
	}
	if (json.has("digs")) {
	    a.digCount = json.getInt("digs");
	}
	if (json.has("ifCollect")) {
	    a.collected = json.getInt("ifCollect");
	}

	return a;
    }
}
