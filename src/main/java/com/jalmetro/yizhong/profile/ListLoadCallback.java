/*
 * Passes follow list loading results to the UI. Data and errors come in from the loader and are
 * posted to the host's handler, where the list is extended or its loading state is stopped.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ListCallback;
import com.app.util.ViewUtils;

import java.util.ArrayList;

class ListLoadCallback implements ListCallback {
    final FollowListView page;

    ListLoadCallback(FollowListView followListView) {
        this.page = followListView;
    }

    @Override
    public boolean onData(Object items) {
        // The payload is cast to a list, so a non-list result throws ClassCastException.
        return onListLoaded((ArrayList<?>) items);
    }

    public boolean onListLoaded(ArrayList<?> items) {
        this.page.host.handler.post(new ListAddRunnable(this, items));
        return true;
    }

    @Override
    public void onError(int code, String message) {
        this.page.host.handler.post(new ListStopRunnable(this));
        // Logging happens on the calling thread, not inside the posted task.
        ViewUtils.log("load fans error:" + code + " -- " + message);
    }
}
