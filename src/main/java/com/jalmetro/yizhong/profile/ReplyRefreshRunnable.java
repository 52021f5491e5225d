/*
 * Posted to the flipper's handler after a comment on a post succeeds, it follows the owner chain
 * back to the feed and redraws its adapter.
 */
package com.jalmetro.yizhong.profile;

class ReplyRefreshRunnable implements Runnable {
    final ReplyResultCallback2 owner;

    ReplyRefreshRunnable(ReplyResultCallback2 replyResultCallback2) {
        owner = replyResultCallback2;
    }

    @Override
    public void run() {
        owner.owner.owner.outer.feedAdapter.notifyDataSetChanged();
    }
}
