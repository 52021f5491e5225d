/*
 * Parses a home-screen banner in which every key is optional. A non-blank "pic" URL yields a file
 * name and a cache path under App.thumbDir. The "pictype" value selects a linked payload: 1 parses
 * "dataArticle" into article, and 3 parses "dataVideo" into video. A type of 0, a missing type or
 * any other value leaves both null.
 */
package com.e.article;

import com.jalmetro.yizhong.App;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for Banner
 */
public class HomeBanner {

	public int id;
	public String name;
	public String description;
	public String picName;
	public String picUrl;
	public String remotePicUrl;
	public String picPath;
	public int order;
	public int type;
	public String link;

	public Article article;
	public VideoItem video;

	public static HomeBanner fromJson(JSONObject banner) throws JSONException {
		HomeBanner b = new HomeBanner();
		if (banner.has("id")) {
			b.id = banner.getInt("id");
		}
		if (banner.has("name")) {
			b.name = banner.getString("name");
		}
		if (banner.has("description")) {
			b.description = banner.getString("description");
		}
		if (banner.has("link")) {
			b.link = banner.getString("link");
		}
		if (banner.has("pic")) {
			b.picUrl = banner.getString("pic");
		}
        // A blank pic skips this block, leaving picName, picPath and remotePicUrl null.
        if (b.picUrl != null && !b.picUrl.trim().equals("")) {
		    b.picName = b.picUrl.substring(b.picUrl.lastIndexOf("/") + 1);
		    b.picPath = new File(App.thumbDir, b.picName).getAbsolutePath();
		    b.remotePicUrl = b.picUrl;
        }
		if (banner.has("picorder")) {
			b.order = banner.getInt("picorder");
		}
		if (banner.has("pictype")) {
			b.type = banner.getInt("pictype");
		}
		// For type 1 the "dataArticle" object must exist, and for type 3 the "dataVideo" object
		// must exist. Otherwise getJSONObject throws and the whole banner fails to parse.
		if (banner.has("pictype") && b.type != 0) {
			if (b.type == 1) {
				b.article = Article.fromJson(banner.getJSONObject("dataArticle"));
			} else if (b.type == 3) {
				b.video = VideoItem.fromJson(banner.getJSONObject("dataVideo"));
			}
		}


		return b;
	}
}
