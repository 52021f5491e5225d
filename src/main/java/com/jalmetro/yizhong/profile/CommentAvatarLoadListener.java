/*
 * Handles a finished avatar download for a chat list. It scans the page's entries for the one
 * whose tag and file name match and which has no bitmap yet, decodes a 40 dp circular bitmap, and
 * posts a refresh to the host's handler. Failures are ignored, so the placeholder stays.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ChatRoomInfo;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;

class CommentAvatarLoadListener implements ImageCallback {
    final ChatListView page;

    CommentAvatarLoadListener(ChatListView chatListView) {
        this.page = chatListView;
    }

    @Override
    public void onFailure(String url, Object tag) {
    }

    @Override
    public void onSuccess(String url, Object tag) {
        for (int i = 0; i < this.page.items.size(); i++) {
            ChatRoomInfo info = (ChatRoomInfo) this.page.items.get(i);
            // Identity on the tag and the null bitmap test keep a repeated callback from decoding
            // the same file twice.
            if (tag == info && info.user.avatarFileName != null && info.user.avatarFileName.equals(url) && info.bitmap == null) {
                // Decodes the downloaded file in App.thumbDir.
                info.bitmap = this.page.imageCache.createCircleBitmap(info.user.avatarPath, ViewUtils.dpToPx(40.0f));
                this.page.host.handler.post(new ProfileViewRefresher(this, tag, url));
            }
        }
    }
}
