// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the libammsdk names), which can't be had
// here: the web page a WXMediaMessage shares.
package com.tencent.mm.sdk.modelmsg;

/**
 * Unlike the SDK's class, implements no IMediaObject.
 */
public class WXWebpageObject {
	public String webpageUrl;
}
