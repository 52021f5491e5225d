/*
 * Drives the pull-to-refresh list while it shows the public feed through loadPublicTweets. A pull
 * frees all post bitmaps, resets the store and clears the app cache, then requests the first page.
 * Reaching the end requests another page while the store reports more. A scroll-state change is
 * copied into the adapter's mode.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.lornenor.list.LoadMoreListener;
import com.app.util.AnalyticsHelper;
import com.app.widget.WeiboItemView;
import com.jalmetro.yizhong.App;

class FeedRefreshListener implements LoadMoreListener {

    final WeiboFeedView outer;

    FeedRefreshListener(WeiboFeedView feed) {
        outer = feed;
    }

    @Override
    public void onScrollStateChange(int state) {
        // The visible rows are bound again once per change of state, and only when the mode
        // becomes 0 and the store is not cancelled. Rows with null postData are skipped.
        if (state != outer.feedAdapter.mode) {
            outer.feedAdapter.mode = state;
            if (outer.feedAdapter.mode == 0 && !outer.postStore.cancelled) {
                for (int i = 0; i < outer.feedList.getChildCount(); i++) {
                    View view = outer.feedList.getChildAt(i);
                    if (view instanceof WeiboItemView) {
                        WeiboItemView item = (WeiboItemView) view;
                        if (item.postData != null)
                            outer.feedAdapter.bindView(item);
                    }
                }

            }
        }
    }

    @Override
    public boolean canRefresh() {
        AnalyticsHelper.recordEvent(outer.activity, "new_微博_刷新发现");
        // Bitmaps are recycled before reset so the posts are still reachable. The adapter is
        // notified before the request so the emptied list is shown first, because the loaded page
        // is appended rather than replacing anything.
        outer.recycleAllPosts();
        outer.postStore.reset();
        App.cacheHelper.clear();
        outer.feedAdapter.notifyDataSetChanged();
        outer.postStore.loadPublicTweets(outer.feedLoadCallback);
        return true;
    }

    @Override
    public boolean canLoadMore() {
        // With no more pages this returns false and sends no request.
        if (!outer.postStore.hasMore())
            return false;
        else {
            outer.postStore.loadPublicTweets(outer.feedLoadCallback);
            return true;
        }
    }
}
