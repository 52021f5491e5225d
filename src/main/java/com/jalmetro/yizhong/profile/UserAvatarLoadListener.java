/*
 * Decodes a finished follow list avatar into the page's cache as a 40 dp circle, then posts a
 * refresh of the matching row to the host's handler. Scanning stops once the page's list is
 * cancelled. Failures are ignored, so the placeholder stays.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.UserBrief;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

import java.io.File;

class UserAvatarLoadListener implements ImageCallback {
    final FollowListView page;

    UserAvatarLoadListener(FollowListView followListView) {
        this.page = followListView;
    }

    @Override
    public void onSuccess(String url, Object tag) {
        for (int i = 0; !this.page.items.cancelled && i < this.page.items.fans.size(); i++) {
            UserBrief user = (UserBrief) this.page.items.fans.get(i);
            // Object identity ties the result to the exact request, and the null check stops a
            // second decode of the same file.
            if (user == tag && user.avatarName.equals(url) && user.avatar == null) {
                user.avatar = this.page.imageCache.createCircleBitmap(new File(App.thumbDir, user.avatarName).getAbsolutePath(), ViewUtils.dpToPx(40.0f));
                this.page.host.handler.post(new UserImageLoadedRunnable(this, tag, url));
                return;
            }
        }
    }

    @Override
    public void onFailure(String url, Object tag) {
    }
}
