/*
 * Builds one comment from a server JSON object, including where its author's avatar would sit in
 * the thumbnail directory.
 */
package com.e.article;

import android.graphics.Bitmap;

import com.jalmetro.yizhong.App;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleComment {
	public int tid;
	public String content;
	public long dateline;
	public int rootTid;
	
	public int uid;
	public String nickname;
	public String faceUrl;
	public String faceFileName;
	public String faceFilePath;
	public String faceCacheUrl;
	
	public String roleName;
	public int roleId;
	public String roleType;
	
	/**
	 * Not set by fromJson; it stays null until other code assigns it.
	 */
	public Bitmap avatar;
	public boolean gender;
	
	
	/**
	 * tid, content, roottid and dateline are required, and getInt/getString throw JSONException
	 * when one is missing. Every key inside member is optional, so an absent one leaves 0 or null.
	 */
	public static ArticleComment fromJson(JSONObject json) throws JSONException {
		ArticleComment item = new ArticleComment();
		
		item.tid = json.getInt("tid");
		item.content = json.getString("content");
		item.rootTid = json.getInt("roottid");
		
		//dateline
		item.dateline = json.getLong("dateline") * 1000;//秒 转换成 ui时间(毫秒)
		
		if(json.has("member")){
			JSONObject member = json.getJSONObject("member");
			if(member.has("uid")){
				item.uid = member.getInt("uid");
			}
			if(member.has("roleType")){
				item.roleType = member.getString("roleType");
			}
			if(member.has("roleId")){
				item.roleId = member.getInt("roleId");
			}
			if(member.has("nickname")){
				item.nickname = member.getString("nickname");
			}
			if(member.has("faceUrl")){
				item.faceUrl = member.getString("faceUrl");
			}
			if (item.faceUrl != null) {
				// The file name is the text after the last '/', so a/b/x.jpg gives x.jpg. A URL
				// with no '/' is used whole, because lastIndexOf returns -1 and -1 + 1 is 0.
				item.faceFileName = item.faceUrl.substring(item.faceUrl.lastIndexOf('/') + 1);
				item.faceFilePath = new File(App.thumbDir, item.faceFileName).getAbsolutePath();
				item.faceCacheUrl = item.faceUrl;
				// A face URL whose last segment is the text "null" means no avatar, so all three
				// derived fields are cleared.
				if (item.faceFileName.equals("null")) {
					item.faceFileName = null;
					item.faceFilePath = null;
					item.faceCacheUrl = null;
				}
			}
		}
		
		return item;
	}
	
	
}
