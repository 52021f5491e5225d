package com.jalmetro.yizhong.profile;

import com.app.util.ImageCallback;
import com.jalmetro.yizhong.App;

/**
 * 刷新头像
 */
class AvatarListener implements ImageCallback {
    final MyPageView owner;

    AvatarListener(MyPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String url, Object data) {
        // Reference comparison: only the callback for the current avatar key counts, so stale
        // loads for an old avatar are ignored.
        if (App.apiClient.currentUser != null && App.apiClient.currentUser.avatarFileName != null && (data == App.apiClient.currentUser.avatarFileName)) {
            // The old bitmap is released, and the new one decoded and shown, on the UI thread.
            owner.host.handler.post(new AvatarLoader(this));
        }
    }

    @Override
    public void onFailure(String url, Object data) {
        // do nothing
    }
}
