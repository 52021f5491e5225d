/*
 * Ends the list's loading state after a failed comment load, passing false where AddCommentsTask
 * passes true.
 */
package com.jalmetro.yizhong.profile;

class StopLoadingTask implements Runnable {
    StopLoadingTask(com.jalmetro.yizhong.profile.CommentLoadCallback2 parent) {
        owner = parent;

    }

    @Override
    public void run() {
        owner.owner.listView.finishLoading(false);
    }

    final CommentLoadCallback2 owner;
}
