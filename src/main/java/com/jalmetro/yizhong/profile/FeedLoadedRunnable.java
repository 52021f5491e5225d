/*
 * Runs on the flipper's handler with one loaded page. It appends the page to the end of
 * postStore.tweets, redraws the adapter and ends the list's loading state as successful.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

class FeedLoadedRunnable implements Runnable {
    final FeedLoadCallback owner;
    private final ArrayList list;

    FeedLoadedRunnable(FeedLoadCallback feedLoadCallback, ArrayList arrayList) {
        owner = feedLoadCallback;
        list = arrayList;
    }

    @Override
    public void run() {
        owner.outer.postStore.tweets.addAll(list);
        owner.outer.feedAdapter.notifyDataSetChanged();
        owner.outer.feedList.onLoadComplete(true);
    }
}
