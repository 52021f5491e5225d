/*
 * Handles the result of adding a comment to a post. Success shows a toast, increments that post's
 * replyCount and posts a redraw to the flipper's handler. Failure shows a toast and leaves the
 * count unchanged.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ActionCallback;
import com.e.article.ArticleDetail;

class ReplyResultCallback2 implements ActionCallback {
    final ReplySendCallback2 owner;
    private final ArticleDetail tweet;

    ReplyResultCallback2(ReplySendCallback2 replySendCallback2, ArticleDetail articleDetail) {
        owner = replySendCallback2;
        tweet = articleDetail;
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToast(owner.owner.outer.activity, "回复评论成功", Toast.LENGTH_SHORT);
        tweet.replyCount++;
        owner.owner.outer.flipper.handler.post(new ReplyRefreshRunnable(this));
    }

    @Override
    public void onError(int code, String description) {
        ToastUtils.showToast(owner.owner.outer.activity, "回复失败", Toast.LENGTH_SHORT);
    }
}
