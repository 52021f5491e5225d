/*
 * Runs account operations against the backend. Each public method checks the shared cancelled
 * flag, then starts a dedicated worker thread that makes one HTTP call and reports through the
 * callback it was given, so results arrive on that worker thread rather than the caller's.
 * getUserInfoByName is the one synchronous call: it blocks and returns a profile or null. Setting
 * cancelled to true stops new requests from starting and makes most workers drop their callbacks,
 * but a request already in flight still completes its HTTP call.
 */
package com.e.article;

import java.io.File;
import java.net.URLEncoder;

import com.app.util.HttpClient2;
import com.app.util.ViewUtils;
import org.json.JSONObject;

public class AccountManager {

	public String token;
	public UserProfile currentUser;

	/**
	 * Checked before each request starts, and again by most worker threads before they invoke a
	 * callback; nothing here resets it to false once set.
	 */
	public boolean cancelled = false;

	/**
	 * Blocks the calling thread. It returns the parsed profile only when status is 0; any other
	 * status, a missing data object or any exception gives null after logging.
	 */
	public UserProfile getUserInfoByName(String name) { 
		try {
			String _api = "http://www.backend.example:8089/suiyi/api/members/un/{username}";
			// URLEncoder form-encodes a space as '+', which a path segment would keep literally,
			// so it is rewritten to %20: "ann lee" becomes "ann%20lee".
			_api =_api.replace("{username}", URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
			String _result = HttpClient2.get(_api, null);
			ViewUtils.log("get user info2:" + _result);
			JSONObject json = new JSONObject(_result);
			// A body without status counts as -1, so it falls through to the null return.
			int status = json.has("status") ? json.getInt("status") : -1;
			if (status==0) {
				JSONObject sub = json.getJSONObject("data");
				return UserProfile.fromJson(sub);
			}  
		} catch (Exception e) {
			ViewUtils.log("get user info2 error:" + e.toString());
		}
		return null;
	}
	public void getUserInfo(int uid, ListCallback callback) {
		if (cancelled) return;
		new GetUserInfoThread(this, uid, callback).start();
	}
	public void setFollow(int uid, boolean follow, ListCallback callback) {
		if (cancelled) return;
		 // The null check comes after the cancelled check, so a cancelled manager silently accepts
		 // a null callback.
		 if(callback == null)throw new RuntimeException("must pass callback!");
		new ToggleFollowAccountThread(this, follow, uid, callback).start();
	}
	public void getMessages(ListCallback callback) {
		if (cancelled) return;
	    if(callback == null)throw new RuntimeException("must pass callback!");
		new GetMessagesThread(this, callback).start();
	}
	// The unread counts (NewMessageCount) are asked for each time a page sets its listener.
	public void setListener(ListCallback listener) {
		// Each call starts a new GetMessagesThread, and the listener receives a NewMessageCount
		// through onData.
		getMessages(listener);
	}

	public void uploadBackground(File bg, ListCallback callback) {
		if (cancelled) return;
		if(callback == null)throw new RuntimeException("must pass callback!");
		// Runs UploadAvatarThread, which reports the server's data string through onData on
		// success.
		new UploadAvatarThread(this, bg, callback).start();
	}
	public void requestRegisterCode(String mobile,IntCallback callback) {
		if (cancelled) return; 
		new RequestRegisterCodeThread(this ,mobile,  callback).start();
	}

	public void register(String mobile, String password, int roleType,ActionCallback callback) {
		if (cancelled) return;
		new RegisterThread(this,mobile ,password,roleType,callback).start();
	}

	public void updatePassword(String currentPassword, String newPassword, ActionCallback callback) {
		if (cancelled) return;
		if(callback == null)throw new RuntimeException("must pass callback!");
		new UpdatePasswordThread(this, currentPassword, newPassword, callback).start();
	}

	public void login(String name, String password, ListCallback callback) {
		if (cancelled) return;
		new LoginThread(this,name,password,callback).start();
	}
	
	/**
	 * Null arguments are left out of the request, so only fields being changed need a value; a
	 * null gender leaves gender untouched.
	 */
	public void updateInfo(String uname,String desp, Boolean gender, String phone, String email,String company,String province,String city,ListCallback callback) {
		if (cancelled) return; 
		if(callback == null)throw new RuntimeException("must pass callback!");
		new UpdateInfoThread(this, uname, desp,gender , phone, email, company, province, city, callback).start();
	}
	public void getTopics(int uid, ListCallback callback) {
		if (cancelled) return;
		new GetTopicsThread(this, uid, callback).start();
	}
	public void uploadAvatar(File avatar, ListCallback callback) {
		if (cancelled) return; 
		if(callback == null)throw new RuntimeException("must pass callback!");
		new FaceUploadThread(this, avatar, callback).start();
	}
}
