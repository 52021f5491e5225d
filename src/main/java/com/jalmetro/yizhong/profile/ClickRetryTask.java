/*
 * Posted after a failed post load; it calls the owner's replyClick listener again with a null
 * view.
 */
package com.jalmetro.yizhong.profile;

class ClickRetryTask implements Runnable {
    public void run() {
        owner.owner.replyClick.onClick(null);
    }

    ClickRetryTask(com.jalmetro.yizhong.profile.PostLoadCallback parent) {
        owner = parent;

    }

    final PostLoadCallback owner;
}
