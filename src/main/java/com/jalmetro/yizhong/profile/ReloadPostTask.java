/*
 * Rebuilds the owner view through setupViews on the handler once a new post is installed.
 */
package com.jalmetro.yizhong.profile;

class ReloadPostTask implements Runnable {
    public void run() {
        owner.owner.setupViews();
    }

    ReloadPostTask(com.jalmetro.yizhong.profile.PostLoadCallback parent) {
        owner = parent;

    }

    final PostLoadCallback owner;
}
