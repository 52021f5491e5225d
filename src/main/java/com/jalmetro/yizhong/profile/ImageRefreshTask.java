/*
 * Task on the host handler that puts a freshly decoded avatar into the row showing that comment.
 * Then, if the image cache is over its limit, it recycles avatars of comments outside the visible
 * range.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.e.article.ArticleComment;
import com.app.widget.ContactItemView;
import com.jalmetro.yizhong.App;

class ImageRefreshTask implements Runnable {
    final ImageLoadListener owner;
    private final Object target;
    private final String key;

    ImageRefreshTask(ImageLoadListener owner, Object target, String key) {
        this.owner = owner;
        this.target = target;
        this.key = key;
    }

    @Override
    public void run() {
        for (int i = 0; i < owner.owner.listView.getChildCount(); i++) {
            View child = owner.owner.listView.getChildAt(i);
            if (child instanceof ContactItemView) {
                ContactItemView innerView = (ContactItemView) child;
                // The row must hold the very object and file name the download was for, since a
                // reused row may now be showing a different comment.
                if (innerView.data != null && innerView.data == target && innerView.data.faceFileName != null && innerView.data.faceFileName.equals(key)) {
                    // The avatar can already be null if it was recycled before this task ran; the
                    // default portrait is shown in that case.
                    if (innerView.data.avatar != null) {
                        innerView.avatarView.setImageBitmap(innerView.data.avatar);
                    } else {
                        innerView.avatarView.setImageDrawable(App.defaultPortrait);
                    }
                    break;
                }
            }
        }
        // 释放超出当前可视范围的头像
        if (owner.owner.imageCache.isOverLimit()) {
            // first subtracts header rows so it indexes comments. Example: with one header and
            // positions 1 to 8 visible, first is 0 and last is 8. Avatars outside that range are
            // freed from the end of the list backwards, stopping once the cache is under its
            // limit.
            int first = owner.owner.listView.getFirstVisiblePosition() - owner.owner.listView.getHeaderViewsCount();
            int last = owner.owner.listView.getLastVisiblePosition();
            for (int i = owner.owner.comments.items.size() - 1; i > 0; i--) {
                if (i < first || i > last) {
                    ArticleComment comment = (ArticleComment) owner.owner.comments.items.get(i);
                    owner.owner.recycleImage(comment);
                    if (!owner.owner.imageCache.isOverLimit()) {
                        break;
                    }
                }
            }
        }
    }
}
