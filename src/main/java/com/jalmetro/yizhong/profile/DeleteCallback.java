/*
 * Result of a comment delete request. Either outcome shows a short toast and posts a task to the
 * host handler that closes the progress dialog. On success, that task also removes the selected
 * comment from the list.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.e.article.ActionCallback;
import com.app.util.ToastUtils;

class DeleteCallback implements ActionCallback {
    final DeleteClickListener owner;

    DeleteCallback(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToast(owner.owner.activity, "删除评论成功", Toast.LENGTH_SHORT);
        owner.owner.host.handler.post(new DeleteSuccessTask(this));
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.showToast(owner.owner.activity, "删除评论失败", Toast.LENGTH_SHORT);
        owner.owner.host.handler.post(new DeleteFailTask(this));
    }
}
