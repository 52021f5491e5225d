/*
 * Ends the follow list's loading state on the UI thread after a failed load, passing false to
 * finishLoading.
 */
package com.jalmetro.yizhong.profile;

class ListStopRunnable implements Runnable {
    final ListLoadCallback callback;

    ListStopRunnable(ListLoadCallback listLoadCallback) {
        this.callback = listLoadCallback;
    }

    @Override
    public void run() {
        this.callback.page.listView.finishLoading(false);
    }
}
