/*
 * Finishes a successful publish on the flipper's handler. It shows a toast, takes the pending-post
 * header out of the list, frees the header's images for the old draft and starts an empty
 * TweetDraft. If the feed is active, the new post is inserted at the top.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ArticleDetail;
import com.e.article.TweetDraft;
import com.jalmetro.yizhong.App;

class PublishSuccessRunnable implements Runnable {
    final PublishCallback owner;
    private final ArticleDetail tweet;

    PublishSuccessRunnable(PublishCallback publishCallback, ArticleDetail articleDetail) {
        owner = publishCallback;
        tweet = articleDetail;
    }

    @Override
    public void run() {
        ToastUtils.showToast(owner.outer.activity, "动态发布成功", Toast.LENGTH_SHORT);
        owner.outer.feedList.removeHeaderView(owner.outer.headerView);
        owner.outer.headerView.recycleImages(App.requestQueue);
        // The callback is set on the new draft object because the registration made in the feed's
        // constructor was on the old one.
        App.requestQueue = new TweetDraft();
        App.requestQueue.setCallback(owner.outer.publishCallback);
        if (owner.outer.isActive) {
            owner.outer.postStore.tweets.add(0, tweet);
            owner.outer.feedAdapter.notifyDataSetChanged();
        }
    }
}
