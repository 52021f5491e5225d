/*
 * Closes the follow list's loading dialog on the UI thread after an unfollow request has failed.
 */
package com.jalmetro.yizhong.profile;

class UnfollowFailRunnable implements Runnable {
    final UnfollowCallback callback;

    UnfollowFailRunnable(UnfollowCallback unfollowCallback) {
        this.callback = unfollowCallback;
    }

    @Override
    public void run() {
        this.callback.listener.page.loadingDialog.dismiss();
    }
}
