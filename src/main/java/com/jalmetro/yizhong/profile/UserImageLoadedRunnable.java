/*
 * Runs on the UI thread after a follow list avatar has been decoded. It finds the visible row that
 * is still bound to the same user and file name and shows the bitmap, then frees off-screen
 * avatars while the page's cache is over its limit. Rows may have been rebound since the request,
 * so the match is checked again here.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.e.article.UserBrief;
import com.app.widget.FollowRowView;
import com.jalmetro.yizhong.App;

class UserImageLoadedRunnable implements Runnable {
    final UserAvatarLoadListener listener;
    private final Object tag;
    private final String url;

    UserImageLoadedRunnable(UserAvatarLoadListener userAvatarLoadListener, Object tag, String url) {
        this.listener = userAvatarLoadListener;
        this.tag = tag;
        this.url = url;
    }

    @Override
    public void run() {
        int i = 0;
        // Only on-screen children are scanned, and the first matching row ends the loop.
        while (i < this.listener.page.listView.getChildCount()) {
            View view = this.listener.page.listView.getChildAt(i);
            if (view instanceof FollowRowView) {
                FollowRowView item = (FollowRowView) view;
                if (!(item.item == null || item.item != this.tag || item.item.avatarName == null || !item.item.avatarName.equals(this.url))) {
                    if (item.item.avatar != null) {
                        item.avatar.setBackgroundColor(0);
                        item.avatar.setImageBitmap(item.item.avatar);
                        break;
                    }
                    // The bitmap may have been freed in the meantime, so the default portrait is
                    // set as the background instead.
                    item.avatar.setBackground(App.defaultPortrait);
                    break;
                }
            }
            i++;
        }
        // Free avatars of rows outside the visible range until the cache is back under its limit.
        if (this.listener.page.imageCache.isOverLimit()) {
            // Visible positions are shifted by the header count to line up with list indexes. For
            // example, with one header and a first visible position of 3, entries below index 2 or
            // above last count as off-screen.
            int first = this.listener.page.listView.getFirstVisiblePosition() - this.listener.page.listView.getHeaderViewsCount();
            int last = this.listener.page.listView.getLastVisiblePosition();
            i = this.listener.page.items.fans.size() - 1;
            // Walks from the end of the list toward the start, freeing one off-screen avatar at a
            // time and returning as soon as the cache is under its limit.
            while (i > 0) {
                if (i < first || i > last) {
                    UserBrief follow = (UserBrief) this.listener.page.items.fans.get(i);
                    this.listener.page.recycleImage(follow);
                    if (!this.listener.page.imageCache.isOverLimit()) {
                        return;
                    }
                }
                i--;
            }
        }
    }
}
