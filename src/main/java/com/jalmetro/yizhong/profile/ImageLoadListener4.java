/*
 * Attaches a downloaded thumbnail to its video item. On success it finds the item that is the tag
 * itself, whose file name matches and which still has no bitmap, decodes the cached file at a 30
 * dp by 30 dp size, and posts a BitmapRecycleTask to the flipper's handler. Failures are ignored.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.VideoItem;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;

class ImageLoadListener4 implements ImageCallback {
	final VideoGridView owner;
	ImageLoadListener4(VideoGridView owner) {
		this.owner = owner;
	}
	@Override
	public void onSuccess(String fileName, Object tag) {
		for(int i=0;!owner.videoPager.cancelled&&i<owner.videoPager.items.size();i++) {
			final VideoItem videoItem = (VideoItem) owner.videoPager.items.get(i);
			if(videoItem==tag&&videoItem.thumbnailName.equals(fileName)&&videoItem.thumbnailBitmap==null) {
				videoItem.thumbnailBitmap = owner.bitmapCache.decodeCachedFile(videoItem.thumbnailPath, ViewUtils.dpToPx(30), ViewUtils.dpToPx(30));
				owner.flipper.handler.post(new BitmapRecycleTask(this, tag, fileName));
				break;
			}
		}
	}
	@Override
	public void onFailure(String fileName, Object tag) {
	}
}
