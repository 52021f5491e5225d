/*
 * initShareClients must run before any WeChat share, because it creates and registers the api that
 * send uses, and api stays null until then. Weibo goes through an intent and needs no setup. Both
 * WeChat targets build the same web page message and differ only in the scene.
 */
package com.app.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The share targets of ActivityMain's share panel: Weibo through the system share intent, WeChat
 * friends and Moments through the WeChat API as a web page message.
 */
public class ShareManager {

	private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	public static WeiboShare weiboShare = new WeiboShare();
	public static WechatShare wechatShare = new WechatShare();

	public static void initShareClients(Activity activity) {
		// Each call creates a new api bound to the activity given, and it replaces the one from
		// any earlier call.
		wechatShare.api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID);
		wechatShare.api.registerApp(WECHAT_APP_ID);
	}

	/** Weibo through the system share intent: the text and link go to the Weibo app, or to a chooser without it. */
	public static class WeiboShare {
		public void share(Activity activity, String title, String content, String url, Bitmap thumb) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			// The title, the content and the url are joined by single spaces into one text.
			intent.putExtra(Intent.EXTRA_TEXT, title + " " + content + " " + url);
			intent.setPackage("com.sina.weibo");
			// Without the Weibo app the package is cleared, so the chooser titled 新浪微博 offers
			// every app that accepts plain text.
			if (intent.resolveActivity(activity.getPackageManager()) == null) {
				intent.setPackage(null);
				intent = Intent.createChooser(intent, "新浪微博");
			}
			activity.startActivity(intent);
		}
	}

	public static class WechatShare {
		IWXAPI api;

		public void share(String title, String content, String url, Bitmap thumb) {
			send(title, content, url, thumb, SendMessageToWX.Req.WXSceneSession);
		}

		public void shareToMoments(String title, String content, String url, Bitmap thumb) {
			send(title, content, url, thumb, SendMessageToWX.Req.WXSceneTimeline);
		}

		private void send(String title, String content, String url, Bitmap thumb, int scene) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = webpage;
			msg.title = title;
			msg.description = content;
			// The thumbnail is optional, and with a null thumb the message is sent without one.
			if (thumb != null) {
				msg.setThumbImage(thumb);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction id, so two sends in the
			// same millisecond share one id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = scene;
			api.sendReq(req);
		}
	}

	/**
	 * ActivityMain hands each new intent to handle before keeping it: an intent that a share target or
	 * a notification click brings back. The click itself is answered by XGPushManager in onResume;
	 * handle notes the intent in the log.
	 */
	public static class PushIntentHandler {
		public static void handle(Intent intent) {
			ViewUtils.log("new intent: " + intent);
		}
	}
}
