// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which can't be had here, nor
// its push server: the notification click that XGPushManager.onActivityStarted hands back.
package com.tencent.android.tpush;

/**
 * Unlike the SDK's, no title or message id here.
 */
public class XGPushClickedResult {
	private final String content;
	private final String customContent;

	XGPushClickedResult(String content, String customContent) {
		this.content = content;
		this.customContent = customContent;
	}

	/** the text of the clicked notification */
	public String getContent() {
		return content;
	}

	/** the key-values sent with the notification, as a JSON object string */
	public String getCustomContent() {
		return customContent;
	}
}
