/*
 * Receives thumbnail download results. On success it finds the matching model item, decodes the
 * file into a bitmap sized for 30dp by 30dp, and posts the view update to the flipper's handler.
 * Failures are ignored.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.e.article.ImageItem;

class BitmapLoadListener implements ImageCallback {

    final ImagePickerView owner;


    BitmapLoadListener(ImagePickerView p_owner) {
        owner = p_owner;
    }

    @Override
    public void onSuccess(String fileName, Object tag) {
        ImageItem item;
        for (int i = 0; !owner.imageModel.cancelled && i < owner.imageModel.items.size(); i++) {
            item = (ImageItem) owner.imageModel.items.get(i);
            // Matching the tag by identity skips items dropped by a reset, and the null check
            // avoids decoding the same thumbnail twice.
            if (item == tag && item.thumbnailName.equals(fileName) && item.thumbnailBitmap == null) {

                item.thumbnailBitmap = owner.bitmapCache.decodeCachedFile(item.thumbnailPath,
                    ViewUtils.dpToPx(30), ViewUtils.dpToPx(30));
                owner.flipper.handler.post(new ApplyBitmapRunnable(this, tag, fileName));
                break;
            }
        }
    }

    @Override
    public void onFailure(String fileName, Object tag) {
    }
}
