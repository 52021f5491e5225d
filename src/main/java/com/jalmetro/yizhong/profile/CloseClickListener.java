/*
 * Leaves the follow list page: it first marks the loader cancelled so that later avatar callbacks
 * stop scanning, then pops the page from its host flipper.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FollowListView page;

    CloseClickListener(FollowListView followListView) {
        this.page = followListView;
    }

    @Override
    public void onClick(View view) {
        this.page.items.cancelled = true;
        this.page.host.popPage(this.page);
    }
}
