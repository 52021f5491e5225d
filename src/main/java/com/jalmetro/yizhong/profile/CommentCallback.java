/*
 * Reports the result of sending a comment with a failure or success toast. In both cases it posts
 * a runnable to the player's handler that dismisses the loading dialog.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ImageReply;
import com.e.article.ListCallback;

class CommentCallback implements ListCallback {

    final CommentSubmitter parent;


    CommentCallback(CommentSubmitter p_parent) {
        parent = p_parent;
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.showToast(parent.owner.owner.activity, "评论失败", Toast.LENGTH_SHORT);
        parent.owner.owner.player.handler.post(new DismissOnFailure(this));
    }

    public boolean onData(ImageReply item) {
        ToastUtils.showToast(parent.owner.owner.activity, "评论成功", Toast.LENGTH_SHORT);
        parent.owner.owner.player.handler.post(new DismissOnSuccess(this));
        return false;
    }

    @Override
    public boolean onData(Object o) {
        return onData((ImageReply) o);
    }
}
