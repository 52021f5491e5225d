/*
 * Receives the result of a follow change for one fans row. The new relation code and the tapped
 * view are posted to the UI handler for redraw. On error a toast is shown and the loading dialog
 * is closed.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.widget.Toast;

import com.e.article.ListCallback;
import com.app.util.ToastUtils;

class FollowCallback implements ListCallback {
    final FansItemListener itemListener;
    private final View view;

    FollowCallback(FansItemListener fansItemListener, View view) {
        this.itemListener = fansItemListener;
        this.view = view;
    }

    public boolean onFollowResult(Integer result) {
        this.itemListener.page.flipper.handler.post(new FollowStateUpdater(this, result, this.view));
        return false;
    }

    @Override
    public boolean onData(Object result) {
        // The payload is cast to Integer, so a result of any other type throws ClassCastException.
        return onFollowResult((Integer) result);
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.showToast(this.itemListener.page.activity, "操作失败", Toast.LENGTH_SHORT);
        this.itemListener.page.flipper.handler.post(new DismissDialogRunnable(this));
    }
}
