/*
 * Parses one ArticleDig entry from JSON, including the user's role and where the user's avatar
 * file would sit in the thumbnail directory.
 */
package com.e.article;

import android.graphics.Bitmap;

import com.jalmetro.yizhong.App;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDig {
	public int tid;
	public int uid;
	public int touid;
	
	public long dateline;
	public int rootTid;
	
	public String nickname;
	public String faceUrl;
	public String faceFileName;
	public String faceFilePath;
	public String faceCacheUrl;
	
	public int roleId;
	public String roleType;
	
	public Bitmap avatar;
	
	/**
	 * uid, tid, touid and dateline are required and throw JSONException when absent. dateline
	 * seconds become milliseconds, so 1500 becomes 1500000.
	 */
	public static ArticleDig fromJson(JSONObject json) throws JSONException {
		ArticleDig item = new ArticleDig();
		item.uid = json.getInt("uid");
		item.tid = json.getInt("tid");
		item.touid = json.getInt("touid");
		
		item.dateline = json.getLong("dateline") * 1000;
		
		
		
		if(json.has("nickname")){
			item.nickname = json.getString("nickname");
		}
		if (json.has("faceUrl")) {
			item.faceUrl = json.getString("faceUrl");
		}
		if (item.faceUrl != null) {
			item.faceFileName = item.faceUrl.substring(item.faceUrl.lastIndexOf('/') + 1);
			item.faceFilePath = new File(App.thumbDir, item.faceFileName).getAbsolutePath();
			item.faceCacheUrl = item.faceUrl;
			// Same rule as for comments: a face URL whose last segment is "null" clears the file
			// name, the path and the cache URL.
			if (item.faceFileName.equals("null")) {
				item.faceFileName = null;
				item.faceFilePath = null;
				item.faceCacheUrl = null;
			}
		}
		
		
		if(json.has("roleId")){
			item.roleId = json.getInt("roleId");
		}
		if(json.has("roleType")){
			item.roleType = json.getString("roleType");
		}
		
		return item;
	}

}
