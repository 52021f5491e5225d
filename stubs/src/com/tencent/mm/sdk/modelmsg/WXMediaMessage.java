// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the libammsdk names), which can't be had
// here: a shared message with its title, description, thumbnail and media object.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	/**
	 * Unlike the SDK's IMediaObject field, this stub's field takes only web pages.
	 */
	public WXWebpageObject mediaObject;

	/** the thumbnail is carried as JPEG bytes */
	public final void setThumbImage(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}
}
