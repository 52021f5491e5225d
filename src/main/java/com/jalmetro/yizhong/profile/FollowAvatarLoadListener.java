/*
 * Decodes a finished fans avatar download into the page's bitmap pool as a 40 dp circle, then
 * posts a row refresh to the flipper's handler. Scanning stops when the fan list has been
 * cancelled. Failures are ignored, so the default portrait stays in place.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.UserBrief;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

import java.io.File;

class FollowAvatarLoadListener implements ImageCallback {
    final FansView page;

    FollowAvatarLoadListener(FansView fansView) {
        this.page = fansView;
    }

    @Override
    public void onFailure(String url, Object tag) {
    }

    @Override
    public void onSuccess(String url, Object tag) {
        for (int i = 0; !this.page.fanList.cancelled && i < this.page.fanList.fans.size(); i++) {
            UserBrief user = (UserBrief) this.page.fanList.fans.get(i);
            // Matching by object identity ties the result to the exact request, and the null check
            // prevents a second decode of the same avatar.
            if (user == tag && user.avatarName.equals(url) && user.avatar == null) {
                user.avatar = this.page.bitmapPool.createCircleBitmap(new File(App.thumbDir, user.avatarName).getAbsolutePath(), ViewUtils.dpToPx(40.0f));
                this.page.flipper.handler.post(new FollowImageLoadedRunnable(this, tag, url));
                return;
            }
        }
    }
}
