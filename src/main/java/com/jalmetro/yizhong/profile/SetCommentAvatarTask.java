/*
 * Runs on the handler after a comment avatar is decoded. It finds the visible row bound to that
 * comment and shows the bitmap there. Then, while the bitmap cache reports it is over its limit,
 * it recycles avatars of comments outside the visible range.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.e.article.ArticleComment;
import com.app.widget.ContactItemView;
import com.jalmetro.yizhong.App;

class SetCommentAvatarTask implements Runnable {

    public void run() {
        for (int j = 0; j < owner.owner.listView.getChildCount(); j++) {
            View vv = owner.owner.listView.getChildAt(j);
            if ((vv instanceof ContactItemView)) {
                ContactItemView row = (ContactItemView) vv;
                // The row must hold the same comment object and file name, because recycled rows
                // may now show another comment.
                if ((row.data != null) && (row.data == context) &&
                        (row.data.faceFileName != null) &&
                        (row.data.faceFileName.equals(localFilePath))) {
                    if (row.data.avatar != null)
                        row.avatarView.setImageBitmap(row.data.avatar);
                    else {
                        // Falls back to the default portrait when the comment's avatar is null.
                        row.avatarView.setImageDrawable(App.defaultPortrait);
                    }
                    break;
                }
            }
        }

        if (owner.owner.bitmapCache.isOverLimit())
        {
            // Header rows are subtracted so first indexes comments, but last is not adjusted. With
            // one header and positions 1 to 5 visible, first is 0 and last is 5.
            int first = owner.owner.listView.getFirstVisiblePosition() - owner.owner.listView.getHeaderViewsCount();
            int last = owner.owner.listView.getLastVisiblePosition();

            // Walks from the end of the list down to index 1, so this loop never recycles comment
            // 0.
            for (int i = owner.owner.tweetLoader.tweet.comments.size() - 1; i > 0; i--) {
                if ((i >= first) && (i <= last))
                    continue;
                ArticleComment comment = owner.owner.tweetLoader.tweet.comments.get(i);
                if ((comment.avatar != null) &&
                        (comment.avatar.isRecycled() == false)) {
                    owner.owner.bitmapCache.recycle(comment.avatar);
                    comment.avatar = null;
                }
                // Recycling continues only while the cache is still over its limit; the first
                // check under the limit stops the loop.
                if (owner.owner.bitmapCache.isOverLimit()) {
                    continue;
                }
                break;
            }
        }
    }

    SetCommentAvatarTask(com.jalmetro.yizhong.profile.ImageLoadCallback parent, Object c, String path) {
        owner = parent;
        context = c;
        localFilePath = path;
    }

    final ImageLoadCallback owner;
    private final Object context;
    private final String localFilePath;
}
