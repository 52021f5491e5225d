/*
 * Ends the fans list's loading state on the UI thread after a failed load, passing false to
 * finishLoading.
 */
package com.jalmetro.yizhong.profile;

class StopLoadingRunnable implements Runnable {
    final FansLoadCallback callback;

    StopLoadingRunnable(FansLoadCallback fansLoadCallback) {
        this.callback = fansLoadCallback;
    }

    @Override
    public void run() {
        this.callback.owner.listView.finishLoading(false);
    }
}
