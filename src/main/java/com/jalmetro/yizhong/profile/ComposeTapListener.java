/*
 * Serves as the callback of the feed's pending-post header. Any result, whatever its value, calls
 * send on App.requestQueue.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.IntCallback;
import com.jalmetro.yizhong.App;

class ComposeTapListener implements IntCallback {
    final WeiboFeedView outer;

    ComposeTapListener(WeiboFeedView feed) {
        outer = feed;
    }

    @Override
    public void onResult(int i) {
        App.requestQueue.send();
    }
}
