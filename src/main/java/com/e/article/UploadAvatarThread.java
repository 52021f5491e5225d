/*
 * Uploads one file to the profile-image endpoint through HttpClient2.upload on behalf of an
 * AccountManager, which starts it from uploadBackground. On status 0 the data field goes to onData
 * as a String; failures report the status and msg. Nothing is delivered once the host is
 * cancelled.
 */
package com.e.article;

import java.io.File;

import com.app.util.HttpClient2;
import com.app.util.ViewUtils;
import org.json.JSONObject;

class UploadAvatarThread extends Thread {
	final AccountManager host; 
	
	private final ListCallback callback;
	private final File file;

	UploadAvatarThread(AccountManager host, File file, ListCallback callback){
	this.host = host;	
		this.file = file;
		this.callback = callback; 
	}
	public void run() {
		try {

			String _result = HttpClient2.upload("http://www.backend.example:8089/suiyi/api/members/update_profile_image", file);

			ViewUtils.log(" upload bg result:" + _result);

			JSONObject json = new JSONObject(_result);
			int status = json.has("status") ? json.getInt("status") : -1;

			if (!host.cancelled) {
				if (status==0) { 
					// If data is missing, getString throws and the catch reports -1 with the
					// exception text.
					String data = json.getString("data");
					callback.onData(data); 
				} else {
					callback.onError(status, json.getString("msg"));
				}
			}
		} catch (Exception e) {
			if(!host.cancelled)callback.onError(-1, e.toString());
		}    		
	}
}
