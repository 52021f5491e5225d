/*
 * Changes the password on behalf of an AccountManager by posting the current and new passwords. It
 * calls onSuccess at status 0, passes the status and msg otherwise, and makes no callback once the
 * host is cancelled.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;
import org.json.JSONObject;

class UpdatePasswordThread extends Thread {
	final AccountManager host;
	
private	final ActionCallback callback;
private	final String currentPassword;
/**
 * Holds the newPassword argument of AccountManager.updatePassword; it is sent only as
 * confirm_password, and no other field carries the new password.
 */
private	final String confirmPassword;

	UpdatePasswordThread(AccountManager host, String currentPassword, String confirmPassword,ActionCallback callback){
	this.host = host;	
		this.currentPassword = currentPassword;
		this.confirmPassword = confirmPassword;
		this.callback = callback; 
	}
	public void run() {
		try {

			RequestParams params = new RequestParams();
			params.put("current_password", currentPassword);
			params.put("confirm_password", confirmPassword);
			
			String _result = HttpClient2.post("http://www.backend.example:8089/suiyi/api/members/updatePwd", params.build());

			ViewUtils.log(" upload person pwd result:" + _result);

			JSONObject json = new JSONObject(_result);
			// A missing status counts as -1 and goes to onError with msg. If msg is also absent,
			// the catch reports -1 instead.
			int status = json.has("status") ? json.getInt("status") : -1;

			if (!host.cancelled) {
				if (status==0) {
					callback.onSuccess(); 
				} else {
					callback.onError(status, json.getString("msg"));
				}
			}
		} catch (Exception e) {
			if(!host.cancelled)callback.onError(-1, e.toString());
		}    		
	}
}
