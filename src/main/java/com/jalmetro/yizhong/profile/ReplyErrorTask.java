/*
 * Posted after a failed page load; it ends the list's loading state with false.
 */
package com.jalmetro.yizhong.profile;

class ReplyErrorTask implements Runnable {
    final ReplyLoadCallback owner;

    ReplyErrorTask(ReplyLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.listView.finishLoading(false);
    }
}
