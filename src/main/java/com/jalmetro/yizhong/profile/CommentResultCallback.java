/*
 * Handles the result of replying to a comment. Success shows a toast, increments the post's
 * replyCount and posts a redraw to the flipper's handler. Failure shows a toast and changes
 * nothing.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ActionCallback;
import com.e.article.ArticleDetail;

class CommentResultCallback implements ActionCallback {

    final CommentSendCallback owner;
    private final ArticleDetail tweet;

    CommentResultCallback(CommentSendCallback commentSendCallback, ArticleDetail articleDetail) {
        owner = commentSendCallback;
        tweet = articleDetail;
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToast(owner.owner.outer.activity, "回复评论成功", Toast.LENGTH_SHORT);
        tweet.replyCount++;
        // Posting the redraw puts notifyDataSetChanged on the handler's thread rather than on
        // whatever thread delivered this result.
        owner.owner.outer.flipper.handler.post(new CommentRefreshRunnable(this));
    }

    @Override
    public void onError(int code, String description) {
        ToastUtils.showToast(owner.owner.outer.activity, "回复失败", Toast.LENGTH_SHORT);
    }
}
