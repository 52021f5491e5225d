/*
 * Drives paging of the follow list. Pull-to-refresh is turned off. Each load-more request asks the
 * follow manager for the current user's next batch, with results delivered through the page's list
 * callback.
 */
package com.jalmetro.yizhong.profile;

import com.lornenor.list.LoadMoreListener;
import com.jalmetro.yizhong.App;

class LoadMoreListener3 implements LoadMoreListener {
    final FollowListView page;

    LoadMoreListener3(FollowListView followListView) {
        this.page = followListView;
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    @Override
    public boolean canLoadMore() {
        // No request is made once the page is cancelled or the manager has no more batches; true
        // is returned only after a request has been issued.
        if (this.page.items.cancelled || !this.page.items.hasMore()) {
            return false;
        }
        this.page.items.loadFollows(App.apiClient.currentUser.userId, this.page.fansCallback);
        return true;
    }

    @Override
    public void onScrollStateChange(int scrollState) {
    }
}
