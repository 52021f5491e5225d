/*
 * Drives the pull-to-refresh list while it shows followed users' posts. A pull frees the current
 * posts' bitmaps, empties the post store and requests the first page through loadFollowTweets.
 * Reaching the end of the list requests the next page. A change in scroll state is copied into the
 * adapter's mode. Both kinds of load deliver their pages to the feed's shared feedLoadCallback.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.lornenor.list.LoadMoreListener;
import com.app.util.AnalyticsHelper;
import com.app.widget.WeiboItemView;
import com.jalmetro.yizhong.App;

class CircleRefreshListener implements LoadMoreListener {

    final WeiboFeedView outer;

    CircleRefreshListener(WeiboFeedView feed) {
        outer = feed;
    }

    @Override
    public void onScrollStateChange(int state) {
        // The scroll state is copied into the adapter's mode once per change. The visible rows are
        // bound again only when the mode becomes 0 and the store is not cancelled, and a row with
        // no postData is skipped.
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
        AnalyticsHelper.recordEvent(outer.activity, "new_微博_刷新朋友圈");
        // The steps run in this order for a reason. Bitmaps are recycled while postStore.tweets
        // still holds the posts. The store is reset and the adapter notified so the list drops the
        // old rows. Only then is the first page requested, because FeedLoadedRunnable appends to
        // whatever the list holds.
        outer.recycleAllPosts();
        outer.postStore.reset();
        App.cacheHelper.clear();
        outer.feedAdapter.notifyDataSetChanged();
        outer.postStore.loadFollowTweets(outer.feedLoadCallback);
        return true;
    }

    /**
     * Returns false when the store has no more pages, as FeedRefreshListener does.
     */
    @Override
    public boolean canLoadMore() {
        if (!outer.postStore.hasMore())
            return false;
        outer.postStore.loadFollowTweets(outer.feedLoadCallback);
        return true;
    }
}
