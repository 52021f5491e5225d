/*
 * Receives the results of feed page loads for both tab listeners. An error ends the list's loading
 * state with false and logs the code. A page is handed to a FeedLoadedRunnable on the flipper's
 * handler, and onData returns true as soon as that is posted.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

import com.app.util.ViewUtils;
import com.e.article.ListCallback;

class FeedLoadCallback implements ListCallback {
    final WeiboFeedView outer;

    FeedLoadCallback(WeiboFeedView feed) {
        outer = feed;
    }

    @Override
    public void onError(int i, String description) {
        outer.feedList.onLoadComplete(false);
        ViewUtils.log("load weibo error:" + i + "---" + description);
    }

    @Override
    public boolean onData(Object result) {
        return onFeedLoaded((ArrayList) result);
    }

    public boolean onFeedLoaded(ArrayList list) {
        outer.flipper.handler.post(new FeedLoadedRunnable(this, list));
        return true;
    }
}
