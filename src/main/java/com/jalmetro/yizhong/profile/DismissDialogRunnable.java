/*
 * Closes the fans page's loading dialog on the UI thread after a follow change has failed.
 */
package com.jalmetro.yizhong.profile;

class DismissDialogRunnable implements Runnable {
    final FollowCallback callback;

    DismissDialogRunnable(FollowCallback followCallback) {
        this.callback = followCallback;
    }

    @Override
    public void run() {
        this.callback.itemListener.page.loadingDialog.dismiss();
    }
}
