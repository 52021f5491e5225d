/*
 * Receives the result of an unfollow request. Both outcomes post their UI work to the host's
 * handler, where the loading dialog is closed; success also removes the user from the list, and an
 * error shows a toast.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.e.article.ActionCallback;
import com.app.util.ToastUtils;

class UnfollowCallback implements ActionCallback {
    final UnfollowClickListener listener;

    UnfollowCallback(UnfollowClickListener unfollowClickListener) {
        this.listener = unfollowClickListener;
    }

    @Override
    public void onSuccess() {
        this.listener.page.host.handler.post(new UnfollowSuccessRunnable(this));
    }

    @Override
    public void onError(int code, String message) {
        // The toast is raised directly in the callback, before the dialog close is posted.
        ToastUtils.showToast(this.listener.page.activity, "取消关注失败", Toast.LENGTH_SHORT);
        this.listener.page.host.handler.post(new UnfollowFailRunnable(this));
    }
}
