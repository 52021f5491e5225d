/*
 * Handles the result of a like request made from a post row. An error shows a toast. A result is
 * cast to a like record and handed, with the post, to a LikeUpdateRunnable on the flipper's
 * handler, and onData returns true once that is posted.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ArticleDetail;
import com.e.article.ArticleDig;
import com.e.article.ListCallback;

class LikeCallback implements ListCallback {
    final PostActionListener owner;
    private final ArticleDetail tweet;

    LikeCallback(PostActionListener postActionListener, ArticleDetail articleDetail) {
        owner = postActionListener;
        tweet = articleDetail;
    }

    @Override
    public void onError(int i, String description) {
        ToastUtils.showToast(owner.outer.activity, "点赞失败", Toast.LENGTH_SHORT);
    }

    public boolean onLikeResult(ArticleDig dig) {
        owner.outer.flipper.handler.post(new LikeUpdateRunnable(this, dig, tweet));
        return true;
    }

    @Override
    public boolean onData(Object result) {
        return onLikeResult((ArticleDig) result);
    }
}
