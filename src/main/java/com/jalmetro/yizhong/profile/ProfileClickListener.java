/*
 * Handles link taps. A user link opens that uid's profile page on the flipper, and a URL link does
 * nothing.
 */
package com.jalmetro.yizhong.profile;

import com.pelsarix.OnLinkListener;

class ProfileClickListener implements OnLinkListener {
    final WeiboFeedView outer;

    ProfileClickListener(WeiboFeedView feed) {
        outer = feed;
    }

    @Override
    public void onUserClick(int uid) {
        UserProfileView.showProfile(outer.activity, outer.flipper, uid);
    }

    @Override
    public void onUrlClick(String url) {

    }
}
