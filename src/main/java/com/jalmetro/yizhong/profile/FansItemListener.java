/*
 * Handles taps on a fans row. Selecting a row opens that user's profile. The action button shows
 * the loading dialog and asks the list to change the follow state, with a callback that keeps the
 * tapped view for the redraw.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.e.article.UserBrief;
import com.app.widget.FollowItemListener;

class FansItemListener implements FollowItemListener {
    final FansView page;

    FansItemListener(FansView fansView) {
        this.page = fansView;
    }

    @Override
    public void onItemSelect(UserBrief item) {
        this.page.currentFan = item;
        UserProfileView.showProfile(this.page.activity, this.page.flipper, item.userId);
    }

    @Override
    public void onItemClick(UserBrief item, View view) {
        this.page.currentFan = item;
        this.page.loadingDialog.show();
        // Relation 0 or 2 passes true; any other value passes false.
        this.page.fanList.setFollow(this.page.currentFan.userId, this.page.currentFan.relation == 0 || this.page.currentFan.relation == 2, new FollowCallback(this, view));
    }
}
