/*
 * Handles taps on a follow list row. Selecting a row opens the user's profile with the page's
 * delete callback. The action button records the user and shows the unfollow popup, which is built
 * on first use.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.UserBrief;
import com.app.widget.FollowRowListener;
import com.pelsarix.PopupHelper;

class ItemActionListener2 implements FollowRowListener {
    final FollowListView page;

    ItemActionListener2(FollowListView followListView) {
        this.page = followListView;
    }

    @Override
    public void onSelect(UserBrief user) {
        this.page.selected = user;
        // The profile page gets deleteCallback, whose error path removes this selected row from
        // the list.
        UserProfileView.showProfileWithUser(this.page.activity, this.page.host, user.userId, this.page.deleteCallback);
    }

    @Override
    public void onAction(UserBrief user) {
        this.page.selected = user;
        if (this.page.popup == null) {
            this.page.popup = new PopupHelper(this.page.createFooter());
        }
        this.page.popup.showAt(this.page.activity.getWindow());
    }
}
