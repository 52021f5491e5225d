/*
 * Finishes a successful unfollow on the UI thread by closing the dialog, removing the selected
 * user from the list, freeing that user's avatar and refreshing the rows.
 */
package com.jalmetro.yizhong.profile;

class UnfollowSuccessRunnable implements Runnable {
    final UnfollowCallback callback;

    UnfollowSuccessRunnable(UnfollowCallback unfollowCallback) {
        this.callback = unfollowCallback;
    }

    @Override
    public void run() {
        this.callback.listener.page.loadingDialog.dismiss();
        // Removal uses the stored selection, so the selection must stay the same while the request
        // is pending.
        this.callback.listener.page.items.fans.remove(this.callback.listener.page.selected);
        this.callback.listener.page.recycleImage(this.callback.listener.page.selected);
        this.callback.listener.page.adapter.notifyDataSetChanged();
    }
}
