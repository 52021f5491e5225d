/*
 * Closes the follow list page's action popup when its cancel button is tapped, leaving the
 * selected user and the list as they were.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final FollowListView page;

    CancelClickListener2(FollowListView followListView) {
        this.page = followListView;
    }

    @Override
    public void onClick(View view) {
        this.page.popup.dismiss();
    }
}
