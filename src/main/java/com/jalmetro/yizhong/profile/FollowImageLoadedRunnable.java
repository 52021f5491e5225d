/*
 * Runs on the UI thread after a fans avatar has been decoded. It finds the visible row that is
 * still bound to the same user and file name and shows the bitmap, then trims the page's bitmap
 * pool if the pool has gone over its limit. Rows may have been rebound to other users since the
 * request, which is why the match is checked again here.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.e.article.UserBrief;
import com.app.widget.FollowItemView;
import com.jalmetro.yizhong.App;

class FollowImageLoadedRunnable implements Runnable {
    final FollowAvatarLoadListener listener;
    private final Object tag;
    private final String url;

    FollowImageLoadedRunnable(FollowAvatarLoadListener followAvatarLoadListener, Object tag, String url) {
        this.listener = followAvatarLoadListener;
        this.tag = tag;
        this.url = url;
    }

    @Override
    public void run() {
        int i = 0;
        // Only on-screen children are scanned, and the first matching row ends the loop.
        while (i < this.listener.page.listView.getChildCount()) {
            View view = this.listener.page.listView.getChildAt(i);
            if (view instanceof FollowItemView) {
                FollowItemView item = (FollowItemView) view;
                if (!(item.item == null || item.item != this.tag || item.item.avatarName == null || !item.item.avatarName.equals(this.url))) {
                    if (item.item.avatar != null) {
                        item.avatar.setBackgroundColor(0);
                        item.avatar.setImageBitmap(item.item.avatar);
                        break;
                    }
                    // The bitmap may have been freed in the meantime, so the default portrait is
                    // shown instead.
                    item.avatar.setImageDrawable(App.defaultPortrait);
                    break;
                }
            }
            i++;
        }
        // Free avatars of rows outside the visible range until the cache is back under its limit.
        if (this.listener.page.bitmapPool.isOverLimit()) {
            // Visible positions are shifted by the header count so they line up with list indexes.
            // For example, with one header and a first visible position of 3, entries below index
            // 2 or above last count as off-screen.
            int first = this.listener.page.listView.getFirstVisiblePosition() - this.listener.page.listView.getHeaderViewsCount();
            int last = this.listener.page.listView.getLastVisiblePosition();
            i = this.listener.page.fanList.fans.size() - 1;
            // Walks from the end of the list toward the start, freeing one off-screen avatar at a
            // time and returning as soon as the pool is under its limit.
            while (i > 0) {
                if (i < first || i > last) {
                    UserBrief follow = (UserBrief) this.listener.page.fanList.fans.get(i);
                    this.listener.page.recycleBitmap(follow);
                    if (!this.listener.page.bitmapPool.isOverLimit()) {
                        return;
                    }
                }
                i--;
            }
        }
    }
}
