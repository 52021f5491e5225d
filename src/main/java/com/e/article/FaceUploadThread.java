/*
 * Uploads an image file as the member's new face picture on a background thread. A status of 0
 * passes the returned file name to onData. Any other status, or an exception, goes to onError.
 * Nothing is reported once the owning AccountManager's cancelled flag is set.
 */
package com.e.article;

import java.io.File;

import com.app.util.HttpClient2;
import com.app.util.ViewUtils;

import org.json.JSONObject;

class FaceUploadThread extends Thread {
	
	final AccountManager owner;
	 private final ListCallback callback;
	    private final File imageFile;

	FaceUploadThread(AccountManager owner, File file, ListCallback callback) {
		this.owner = owner;
		imageFile = file;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		int code = -1;
		try {
			String response = HttpClient2.upload("http://www.app-server.example:8089/suiyi/api/members/updateFace", imageFile);
			ViewUtils.log(" upload face result:" + response);
			JSONObject result = new JSONObject(response);
			// code stays -1 when the response has no status field, so that response is routed to
			// onError.
			if (result.has("status")) { code = result.getInt("status"); }
			if (!owner.cancelled) {
				if (code == 0) {
					String filename = result.getString("data");
					callback.onData(filename);
				} else {
					callback.onError(code, result.getString("msg"));
				}
			}
		} catch (Exception ex) {
			if (!owner.cancelled) { callback.onError(-1, ex.toString()); }
		}
	}
}
