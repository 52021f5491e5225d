/*
 * Submits a partial profile update for an AccountManager. Only non-null fields are put into the
 * request, with gender encoded as "1" or "0". On status 0 the data object, if present, is parsed
 * into a UserProfile for onData; otherwise null is passed. Failures report the status and msg, and
 * nothing is delivered once the host is cancelled.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;
import org.json.JSONObject;

class UpdateInfoThread extends Thread {

	final AccountManager host;
	/**
	 * nickname receives AccountManager.updateInfo's uname argument, and aboutme receives its desp
	 * argument.
	 */
	private final String nickname,aboutme;
	private final Boolean gender;
	private final String phone,email,company,province,city;
	private final ListCallback callback;

	UpdateInfoThread(AccountManager host, String nickname,String aboutme,Boolean gender,
			String phone,String email,String company,String province,String city, ListCallback callback){
		this.host = host;
		this.nickname = nickname;
		this.aboutme = aboutme;
		this.gender = gender;
		this.phone = phone;
		this.email = email;
		this.company = company;
		this.province = province;
		this.city = city;
		this.callback = callback; 
	}
	public void run() {
		try {

			RequestParams params = new RequestParams(); 
			// Null means "leave unchanged" and the field is not sent; an empty string is still
			// sent and so would overwrite the stored value.
			if (nickname !=null) {
				params.put("nickname", nickname);
			}
			if (aboutme !=null) {
				params.put("aboutme", aboutme);
			}
			if (gender !=null) {
				// Boolean.TRUE sends "1" and Boolean.FALSE sends "0"; unboxing cannot fail because
				// null was ruled out just above.
				params.put("gender", gender == true ? "1":"0" );
			}
			if (phone !=null) {
				params.put("phone", phone);
			}
			if (email !=null) {
				params.put("email", email);
			}
			if (company !=null) {
				params.put("company", company);
			}
			if (province !=null) {
				params.put("province", province);
			}
			if (city !=null) {
				params.put("city", city);
			}

			String _result = HttpClient2.post("http://www.backend.example:8089/suiyi/api/members/updateInfo", params.build());

			ViewUtils.log(" upload person info result:" + _result);

			JSONObject json = new JSONObject(_result);
			int status = json.has("status") ? json.getInt("status") : -1;

			if (!host.cancelled) {
				if (status==0) {
					// A success body without data gives onData a null user, so callbacks must
					// accept null.
					UserProfile user = json.has("data") ? UserProfile.fromJson(json.getJSONObject("data")) : null;
					callback.onData(user); 
				} else {
					callback.onError(status, json.getString("msg"));
				}
			}
		} catch (Exception e) {
			if(!host.cancelled)callback.onError(-1, e.toString());
		}    		
	}
}
