/*
 * Click handler that opens the profile page of the signed-in user, read from the API client, in
 * the same flipper host.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.App;

class ActionClickListener implements View.OnClickListener {
    final MyPageView owner;

    ActionClickListener(MyPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        UserProfileView.showProfile(owner.activity, owner.host, App.apiClient.currentUser.userId);
    }
}
