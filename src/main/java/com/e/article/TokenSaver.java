/*
 * Receives the token captured during login and writes the same text into both the static
 * HttpClient2.token and App.apiClient.token, keeping the two in step. The host reference is stored
 * but never read.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.jalmetro.yizhong.App;

class TokenSaver implements TextCallback {
	final LoginThread host;
	TokenSaver(LoginThread host){
		this.host = host;
	}
	@Override
	public void onText(String text) {
		App.apiClient.token = text;
		HttpClient2.token = text;
	}
}
