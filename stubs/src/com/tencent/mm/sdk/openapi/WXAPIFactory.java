// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the libammsdk names), which can't be had
// here, nor the WeChat app it talks to: the API it makes keeps the last request sent, in place of
// handing it to WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	/** the last request any API sent */
	public static volatile SendMessageToWX.Req lastRequest;

	/**
	 * The context is ignored here, while the SDK uses it to reach WeChat.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(appId);
	}

	static class Api implements IWXAPI {
		private final String appId;
		private boolean registered;

		Api(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String id) {
			registered = id != null && id.equals(appId);
			return registered;
		}

		@Override
		public boolean sendReq(SendMessageToWX.Req req) {
			if (!registered || req == null || req.message == null) {
				return false;
			}
			lastRequest = req;
			return true;
		}
	}
}
