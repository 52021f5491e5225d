/*
 * Posted to the flipper's handler after a comment reply succeeds, it follows the owner chain back
 * to the feed and redraws its adapter.
 */
package com.jalmetro.yizhong.profile;

class CommentRefreshRunnable implements Runnable {
    final CommentResultCallback owner;

    CommentRefreshRunnable(CommentResultCallback commentResultCallback) {
        owner = commentResultCallback;
    }

    @Override
    public void run() {
        owner.owner.owner.outer.feedAdapter.notifyDataSetChanged();
    }
}
