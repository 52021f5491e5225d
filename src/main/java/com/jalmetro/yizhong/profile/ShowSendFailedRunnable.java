/*
 * Runs on the flipper's handler when publishing reports error code 2, switching the pending-post
 * header to its retry state and logging.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;

class ShowSendFailedRunnable implements Runnable {
    final PublishCallback owner;

    ShowSendFailedRunnable(PublishCallback publishCallback) {
        owner = publishCallback;
    }

    @Override
    public void run() {
        owner.outer.headerView.showRetry();
        ViewUtils.log("layerWb:发送失败");
    }
}
