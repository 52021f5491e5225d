/*
 * Starts unfollowing the selected user from the action popup: it hides the popup, shows the
 * blocking dialog and sends the request with a callback that finishes the UI work.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class UnfollowClickListener implements View.OnClickListener {
    final FollowListView page;

    UnfollowClickListener(FollowListView followListView) {
        this.page = followListView;
    }

    @Override
    public void onClick(View view) {
        this.page.popup.dismiss();
        this.page.loadingDialog.show();
        // The selected user was stored by the row action before the popup opened.
        this.page.items.cancelFollow(this.page.selected.userId, new UnfollowCallback(this));
    }
}
