/*
 * Parses one image entry of an article from JSON, where every key is optional. From each of its
 * two URLs it derives a local file name, a file path and a cache URL.
 */
package com.e.article;

import android.graphics.Bitmap;

import com.jalmetro.yizhong.App;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleImage {
	public int id;
	public int tid;
	public String photoUrl;
	
	public String photoFileName;
	public String photoFilePath;
	public String photoCacheUrl;
	
	public String name;
	public String description;
	
	public int uid;
	public String username;
	/**
	 * Boxed, so it stays null when the JSON has no dateline. Otherwise it holds milliseconds.
	 */
	public Long dateline;
	public int width;
	public int height;
	public String imageUrl;
	
	public String imageFileName;
	public String imageFilePath;
	public String imageCacheUrl;
	
	public Bitmap bitmap;

	/**
	 * An absent key leaves an int at 0 and a String at null, so a missing id can't be told apart
	 * from id 0.
	 */
	public static ArticleImage fromJson(JSONObject json) throws JSONException {
		ArticleImage item = new ArticleImage();
		
		if(json.has("id")){
			item.id = json.getInt("id");
		}
		
		if(json.has("tid")){
			item.tid = json.getInt("tid");
		}
		
		if(json.has("photo")){
			item.photoUrl = json.getString("photo");
		}
		if (item.photoUrl != null) {
			// The name is the segment after the last '/'. Photos go under App.pictureDir, while
			// imageUrl files go under App.thumbDir. Unlike the face fields, the text "null" is not
			// cleared here.
			item.photoFileName = item.photoUrl.substring(item.photoUrl.lastIndexOf('/') + 1);
			item.photoFilePath = new File(App.pictureDir, item.photoFileName).getAbsolutePath();
			item.photoCacheUrl = item.photoUrl;
		}
		
		if(json.has("name")){
			item.name = json.getString("name");
		}
		
		if(json.has("description")){
			item.description = json.getString("description");
		}
		
		if(json.has("uid")){
			item.uid = json.getInt("uid");
		}
		
		if(json.has("username")){
			item.username = json.getString("username");
		}
		
		if (json.has("dateline")) {
			// Converts seconds to milliseconds like the other dateline fields, then autoboxes the
			// long into the Long field.
			item.dateline = json.getLong("dateline") * 1000;
		}
		if(json.has("width")){
			item.width = json.getInt("width");
		}
		
		if(json.has("height")){
			item.height = json.getInt("height");
		}
		
		if(json.has("imageUrl")){
			item.imageUrl = json.getString("imageUrl");
		}
		if (item.imageUrl != null) {
			// For imageUrl a/b/x.jpg this gives imageFileName x.jpg and imageFilePath
			// thumbDir/x.jpg. imageCacheUrl is the URL itself.
			item.imageFileName = item.imageUrl.substring(item.imageUrl.lastIndexOf('/') + 1);
			item.imageFilePath = new File(App.thumbDir, item.imageFileName).getAbsolutePath();
			item.imageCacheUrl = item.imageUrl;
		}
		
		
		
		
		return item;
	}
}
