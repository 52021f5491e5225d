/*
 * Handles the result of a favorite toggle. On success it posts a FavoriteIconUpdater to redraw the
 * button from the post. On error it shows a failure toast and posts a task that only makes the
 * button visible again.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ActionCallback;
import com.e.article.ArticleDetail;

class FavoriteCallback implements ActionCallback {
    FavoriteCallback(TweetActionListener parent, ArticleDetail p)  {
        owner = parent;
        post = p;
    }

    public void onSuccess()     {
        owner.owner.host.handler.post(new FavoriteIconUpdater(this, post));
    }

    public void onError(int code, String msg) {
        ToastUtils.showToast(owner.owner.activity, "操作失败", Toast.LENGTH_SHORT);
        owner.owner.host.handler.post(new FavoriteVisibilityTask(this));
    }

    final TweetActionListener owner;
    private final ArticleDetail post;
}
