/*
 * Applies a follow change result on the UI thread. It stores the relation code on the current fan,
 * swaps the tapped button's background to match, and closes the loading dialog.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.R;

class FollowStateUpdater implements Runnable {
    final FollowCallback callback;
    private final View view;
    private final Integer result;

    FollowStateUpdater(FollowCallback followCallback, Integer num, View view) {
        this.callback = followCallback;
        this.result = num;
        this.view = view;
    }

    @Override
    public void run() {
        // The stored code decides the follow flag of the next request made from this row.
        this.callback.itemListener.page.currentFan.relation = this.result;
        // Codes 0 and 2 share one drawable, while 1 and 3 each have their own; any other value
        // keeps the current background.
        if (this.callback.itemListener.page.currentFan.relation == 0 || this.callback.itemListener.page.currentFan.relation == 2) {
            this.view.setBackgroundResource(R.drawable.follow_no);
        } else if (this.callback.itemListener.page.currentFan.relation == 1) {
            this.view.setBackgroundResource(R.drawable.follow_yes);
        } else if (this.callback.itemListener.page.currentFan.relation == 3) {
            this.view.setBackgroundResource(R.drawable.follow_both);
        }
        this.callback.itemListener.page.loadingDialog.dismiss();
    }
}
