/*
 * Passed to the profile page that is opened from the follow list. Its error callback drops the
 * selected user, frees that avatar and refreshes the adapter; success does nothing.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ActionCallback;

class DeleteCallback2 implements ActionCallback {
    final FollowListView page;

    DeleteCallback2(FollowListView followListView) {
        this.page = followListView;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String message) {
        this.page.items.fans.remove(this.page.selected);
        this.page.recycleImage(this.page.selected);
        this.page.adapter.notifyDataSetChanged();
    }
}
