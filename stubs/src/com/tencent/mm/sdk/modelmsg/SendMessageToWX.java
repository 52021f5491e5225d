// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the libammsdk names), which can't be had
// here: the request to send a message to a chat (WXSceneSession) or to Moments (WXSceneTimeline).
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

	public static class Req {
		/**
		 * Unlike the SDK's Req, no checkArgs here.
		 */
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
