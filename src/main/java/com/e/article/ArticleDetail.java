/*
 * Builds the full view of one post from JSON: its text, counts and flags, its author, and its
 * image, comment and ArticleDig lists, each parsed by that type's fromJson. Next to the parsed
 * data it keeps UI slots: one avatar, one holder per image and one Bitmap per ArticleDig, with the
 * arrays sized to match the lists. copy() makes a new instance with new string objects and new
 * list entries, so editing the copy leaves this one unchanged. The copy's UI slots start empty.
 */
package com.e.article;

import android.graphics.Bitmap;

import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetail {
	
	public int tid;
	public int uid;
	public String nickname;//头像名呢称
	public String company;//企业名
	
	
	public String type;//文章类型
	public String content;
	public long dateline;
	public long lastUpdate;
	public String toUsername;
	public int toUid;
	public int toTid;
	
	public String faceUrl;
	
	

	public String faceFileName;
	public String faceFilePath;
	public String faceCacheUrl;

	
	public ArrayList<ArticleImage> images = new ArrayList<ArticleImage>();

	public int forwardCount;//转发数
	public int replyCount;//评论数
	public int digCount;//赞数
	public int ifDig;//自己是否已经赞过
	public int ifCollect;//自己是否已经收藏
	
	
	public String roleType;
	public int  roleId;
	
	
	//评论列表
	public ArrayList<ArticleComment> comments = new ArrayList<ArticleComment>();
	//赞列表
	public ArrayList<ArticleDig> digs = new ArrayList<ArticleDig>();
	
	
	/**
	 * tid, content, type, dateline, lastupdate, member, imageList, commentList and digList are
	 * required. If any one is missing, a JSONException is thrown and no object is returned. The
	 * other keys are optional and leave 0 or null.
	 */
	public static ArticleDetail fromJson(JSONObject json) throws JSONException {
		ViewUtils.log("weibo:" + json.toString());
		ArticleDetail item = new ArticleDetail();
		
		item.tid = json.getInt("tid");
		item.content = json.getString("content");
		item.type = json.getString("type");
		
		if(json.has("tousername")){
			item.toUsername = json.getString("tousername");
		}
		
		if(json.has("touid")){
			item.toUid = json.getInt("touid");
		}
		
		if(json.has("totid")){
			item.toTid = json.getInt("totid");
		}
		
		item.dateline = json.getLong("dateline") * 1000;
		item.lastUpdate = json.getLong("lastupdate") * 1000;//给ui的时间全部转换成毫秒
		
		
		// Unlike in ArticleComment, member is required here, and getJSONObject throws when it is
		// absent.
		JSONObject member = json.getJSONObject("member");
		
		
		if(member.has("uid")){
			item.uid = member.getInt("uid");
		}
		
		if(member.has("nickname")){
			item.nickname = member.getString("nickname");
		}
		
		if(member.has("company")){
			item.company = member.getString("company");
		}
		
		if(member.has("faceUrl")){
			item.faceUrl = member.getString("faceUrl");
		}
		// Derives the face file name and path the same way ArticleComment does. A last segment of
		// "null" clears all three derived fields.
		if (item.faceUrl != null) {
			item.faceFileName = item.faceUrl.substring(item.faceUrl.lastIndexOf('/') + 1);
			item.faceFilePath = new File(App.thumbDir, item.faceFileName).getAbsolutePath();
			item.faceCacheUrl = item.faceUrl;
			if (item.faceFileName.equals("null")) {
				item.faceFileName = null;
				item.faceFilePath = null;
				item.faceCacheUrl = null;
			}
		}
		
		if(member.has("roleId")){
			item.roleId = member.getInt("roleId");
		}
		if(member.has("roleType")){
			item.roleType = member.getString("roleType");
		}
		
		
		// Each image is parsed in turn. An exception from any one row is not caught here, so it
		// aborts the whole detail parse.
		JSONArray imageList = json.getJSONArray("imageList");
		for (int i = 0; i < imageList.length(); i++) {
			JSONObject image = imageList.getJSONObject(i);
			item.images.add(ArticleImage.fromJson(image));
		}
		// Sized after the loop so there is one holder slot per parsed image.
		item.imageHolders = new Object[item.images.size()];
		
	
		
		if(json.has("ifdig")){
			item.ifDig = json.getInt("ifdig");
		}
		if(json.has("ifcollect")){
			item.ifCollect = json.getInt("ifcollect");
		}
		if(json.has("digcounts")){
			item.digCount = json.getInt("digcounts");
		}
		if(json.has("forwards")){
			item.forwardCount = json.getInt("forwards");
		}
		if(json.has("replys")){
			item.replyCount = json.getInt("replys");
		}
		
		// Comments and ArticleDig entries are handled the same way: a bad row throws out of
		// fromJson, and nothing is skipped.
		JSONArray commentList = json.getJSONArray("commentList");
		for (int i = 0; i < commentList.length(); i++) {
			JSONObject comment = commentList.getJSONObject(i);
			item.comments.add(ArticleComment.fromJson(comment));
		}
		
		JSONArray digTemp = json.getJSONArray("digList");
		for (int i = 0; i < digTemp.length(); i++) {
			JSONObject temp = digTemp.getJSONObject(i);
			item.digs.add(ArticleDig.fromJson(temp));
		}
		// One Bitmap slot per ArticleDig entry, all null after parsing.
		item.digAvatars = new Bitmap[item.digs.size()];
		
		
		return item;
	}
	
			//ui相关
			public Bitmap avatar;
			
			/**
			 * Parallel to images, so slot i belongs to images.get(i). This class never fills it.
			 */
			public Object[] imageHolders;			

			/**
			 * Parallel to digs, with index i for digs.get(i). It is empty both after parsing and
			 * after copy().
			 */
			public Bitmap[] digAvatars;
			
			

		
			
			/**
			 * Copies the scalar fields, the listed strings through new String, and each image,
			 * ArticleDig and comment into new objects. The avatar and Bitmap fields are not
			 * carried over, and imageHolders and digAvatars are new arrays of nulls sized to the
			 * copied lists.
			 */
			public ArticleDetail copy() {
				ArticleDetail item = new ArticleDetail();
				
				
				
				item.tid = tid;
				item.toUid = toUid;
				item.toTid = toTid;
				item.dateline = dateline;
				item.lastUpdate = lastUpdate;
				item.digCount = digCount;
				item.replyCount = replyCount;
				item.ifCollect = ifCollect;
				item.ifDig = ifDig;
				item.uid = uid;
				
				// A null string stays null in the copy. new String gives a separate object holding
				// the same text.
				if (content != null) {
					item.content = new String(content);
				}
				
				if (nickname != null) {
					item.nickname = new String(nickname);
				}
				if (faceUrl != null) {
					item.faceUrl = new String(faceUrl);
				}
				if (company != null) {
					item.company = new String(company);
				}
				if (faceFileName != null) {
					item.faceFileName = new String(faceFileName);
				}
				if (faceFilePath != null) {
					item.faceFilePath = new String(faceFilePath);
				}
				if (faceCacheUrl != null) {
					item.faceCacheUrl = new String(faceCacheUrl);
				}
				
				
				for (int i = 0; i < images.size(); i++) {
					ArticleImage image = (ArticleImage) images.get(i);
					ArticleImage copy = new ArticleImage();
					
					copy.id = image.id;
					copy.tid = image.tid;
					if(image.photoUrl !=null){
						copy.photoUrl = new String(image.photoUrl);
					}
					if(image.photoFileName !=null){
						copy.photoFileName = new String(image.photoFileName);
					}
					if(image.photoFilePath !=null){
						copy.photoFilePath = new String(image.photoFilePath);
					}
					if(image.photoCacheUrl !=null){
						copy.photoCacheUrl = new String(image.photoCacheUrl);
					}
					if(image.name !=null){
						copy.name = new String(image.name);
					}
					if(image.description !=null){
						copy.description = new String(image.description);
					}
					
					copy.uid = image.uid;
					copy.width = image.width;
					copy.height = image.height;
					if(image.imageUrl !=null){
					copy.imageUrl = new String(image.imageUrl);
					}
					if(image.imageFileName !=null){
						copy.imageFileName = new String(image.imageFileName);
					}
					if(image.imageFilePath !=null){
						copy.imageFilePath = new String(image.imageFilePath);
					}
					if(image.imageCacheUrl !=null){
						copy.imageCacheUrl = new String(image.imageCacheUrl);
					}
					
					item.images.add(copy);
				}
				// Built after the image loop so its length equals the number of copied images.
				item.imageHolders = new Object[item.images.size()];
				
				for (int i = 0; i < digs.size(); i++) {
					ArticleDig dig = (ArticleDig) digs.get(i);
					ArticleDig copy = new ArticleDig();
					copy.uid = dig.uid;
					copy.tid = dig.tid;
					copy.touid = dig.touid;
					
					copy.dateline = dig.dateline;
					if(dig.nickname != null){
						copy.nickname = new String(dig.nickname);
					}
					if(dig.faceUrl !=null){
						copy.faceUrl =new String(dig.faceUrl);
					}
					if(dig.faceFileName !=null){
						copy.faceFileName = new String(dig.faceFileName);
					}
					if(dig.faceFilePath !=null){
						copy.faceFilePath = new String(dig.faceFilePath);
					}
					if(dig.faceCacheUrl!=null){
						copy.faceCacheUrl = new String(dig.faceCacheUrl);
					}
					
					copy.roleId= dig.roleId;
					// roleType is shared by reference. Strings are immutable, so this works the
					// same as copying it.
					copy.roleType=dig.roleType;
					
					item.digs.add(copy);
				}
				
				// Sized after the loop, for example 3 copied digs give an array of 3 nulls.
				item.digAvatars = new Bitmap[item.digs.size()];
				
				for (int i = 0; i < comments.size(); i++) {
					ArticleComment comment = (ArticleComment) comments.get(i);
					ArticleComment copy = new ArticleComment();
					copy.tid = comment.tid;
					copy.uid = comment.uid;
					copy.dateline = comment.dateline;
					
					copy.roleId = comment.roleId;
					copy.roleType = comment.roleType;
					if(comment.content !=null){
						copy.content = new String(comment.content);
					}
					if(comment.nickname != null){
						copy.nickname = new String(comment.nickname);
					}
					if(comment.roleName !=null){
						copy.roleName =new String(comment.roleName);
					}
					if(comment.faceFileName !=null){
						copy.faceFileName = new String(comment.faceFileName);
					}
					if(comment.faceFilePath !=null){
						copy.faceFilePath = new String(comment.faceFilePath);
					}
					if(comment.faceCacheUrl!=null){
						copy.faceCacheUrl = new String(comment.faceCacheUrl);
					}
					
					
					item.comments.add(copy);
				}
				
				
				
				
				
				return item;
			}
}
