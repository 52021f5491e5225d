/*
 * Posted after a thumbnail has been decoded. It shows the bitmap in the grid cell still bound to
 * that item. Then, if the bitmap cache is over its limit, it frees the thumbnails of items outside
 * the visible range.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.widget.ImageView;

import com.e.article.ImageItem;

class ApplyBitmapRunnable implements Runnable {

    final BitmapLoadListener parent;
    private final Object target;
    private final String url;


    ApplyBitmapRunnable(BitmapLoadListener p_parent, Object p_target, String p_url) {
        parent = p_parent;
        target = p_target;
        url = p_url;
    }

    @Override
    public void run() {
        View v;
        ImageView iv;
        // Cells are reused while scrolling, so a match needs the same item object as the tag and
        // the same thumbnail name; a cell since rebound to another item is left alone.
        for (int i = 0; i < parent.owner.gridView.getChildCount(); i++) {
            v = parent.owner.gridView.getChildAt(i);
            if (v instanceof ImageView) {
                iv = (ImageView) v;
                ImageItem item = (ImageItem) iv.getTag();
                if (item != null && item == target && item.thumbnailName != null
                    && item.thumbnailName.equals(url)) {
                    iv.setImageBitmap(item.thumbnailBitmap);
                    break;
                }
            }
        }
        ImageItem item;
        // over the cache limit: free the bitmaps of items outside the visible range
        if (parent.owner.bitmapCache.isOverLimit()) {
            int firstVisiblePosition = parent.owner.gridView.getFirstVisiblePosition();
            int lastVisiblePosition = parent.owner.gridView.getLastVisiblePosition();
            for (int i = parent.owner.imageModel.items.size() - 1; i > 0; i--) {
                // Model indices are compared with the grid's visible positions. For example, with
                // positions 12 to 23 on screen, items 12 through 23 keep their bitmaps and the
                // rest are freed.
                if (i >= firstVisiblePosition && i <= lastVisiblePosition) {
                    continue;
                }
                item = (ImageItem) parent.owner.imageModel.items.get(i);
                if (item.thumbnailBitmap != null && !item.thumbnailBitmap.isRecycled()) {
                    parent.owner.bitmapCache.recycle(item.thumbnailBitmap);
                    item.thumbnailBitmap = null;
                }
            }
        }
    }
}
