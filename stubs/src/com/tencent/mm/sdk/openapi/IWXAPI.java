// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the libammsdk names), which can't be had
// here, nor the WeChat app it talks to: the API handle made by WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * The SDK's sendReq accepts any BaseReq.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	/** hands the request to WeChat; here the last request is kept (WXAPIFactory.lastRequest) */
	boolean sendReq(SendMessageToWX.Req req);
}
