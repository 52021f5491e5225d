/*
 * After a failed favorite action, makes the header's favorite button visible again without
 * changing its drawable.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class FavoriteVisibilityTask implements Runnable {

    public void run() {
        owner.owner.owner.header.favButton.setVisibility(View.VISIBLE);
    }

    FavoriteVisibilityTask(com.jalmetro.yizhong.profile.FavoriteCallback parent) {
        owner = parent;
    }

    final FavoriteCallback owner;
}
