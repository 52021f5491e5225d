/*
 * Shares one item to the target picked by the tapped view: shareWeibo, shareWechat or
 * shareMoments. The dialog is closed and recycleBitmap runs first. Then a thumbnail is decoded
 * from imagePath, falling back to the app icon, stored in activity.bitmap and passed to
 * ShareManager with title, content and url.
 */
package com.jalmetro.yizhong;

import android.view.View;

import com.app.util.BitmapCache;
import com.app.util.ShareManager;
import com.app.util.ViewUtils;

class ShareClickListener implements View.OnClickListener {
	final ActivityMain activity;
	private final String imagePath;
	private final String title;
	private final String content;
	private final String url;
	ShareClickListener(ActivityMain activity, String imagePath, String title, String content, String url) {
		this.activity = activity;
		this.imagePath = imagePath;
		this.title = title;
		this.content = content;
		this.url = url;
	}
	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();

		activity.recycleBitmap();
		if (imagePath != null)
			activity.bitmap = BitmapCache.decodeSampledFile(imagePath, ViewUtils.dpToPx(200), ViewUtils.dpToPx(200));
		// Reached when imagePath is null or decoding it gave null; the icon is sampled to 100 dp,
		// where the image uses 200 dp.
		if (activity.bitmap == null)
			activity.bitmap = BitmapCache.decodeSampledStream(activity.getResources().openRawResource(R.drawable.app_icon), ViewUtils.dpToPx(100), ViewUtils.dpToPx(100));

		// Views are matched by reference, so a view that is none of the three only closes the
		// dialog and prepares the bitmap.
		if (v == activity.shareWeibo) {
			ShareManager.weiboShare.share(activity, title, content, url, activity.bitmap);
		} else if (v == activity.shareWechat) {
			ShareManager.wechatShare.share(title, content, url, activity.bitmap);
		} else if (v == activity.shareMoments) {
			ShareManager.wechatShare.shareToMoments(title, content, url, activity.bitmap);
		}
	}
}
