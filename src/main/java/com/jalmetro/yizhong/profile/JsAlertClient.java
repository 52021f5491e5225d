/*
 * Turns page alert() calls into log lines: confirming the result and returning true means no
 * dialog is shown and the script carries on.
 */
package com.jalmetro.yizhong.profile;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.util.ViewUtils;

class JsAlertClient extends WebChromeClient {
	final ArticleDetailView owner;
	
	JsAlertClient( ArticleDetailView v ){
		owner = v;
	}
	
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) { 
		ViewUtils.log( "alert:"+message);
        result.confirm();
        return true;   
    }   
}
