/*
 * Runs on the flipper's handler when publishing reports error code 1. A header count of 0 is the
 * test for the header being absent, so it is filled from App.requestQueue and added only once.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

class ShowSendingRunnable implements Runnable {
    final PublishCallback owner;

    ShowSendingRunnable(PublishCallback publishCallback) {
        owner = publishCallback;
    }

    @Override
    public void run() {
        if (owner.outer.feedList.getHeaderViewsCount() == 0) {
            owner.outer.headerView.set_data(App.requestQueue);
            owner.outer.feedList.addHeaderView(owner.outer.headerView);
        }
        ViewUtils.log("layerWb:开始发送");
    }
}
