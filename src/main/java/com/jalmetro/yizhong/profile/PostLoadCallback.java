/*
 * Receives a loaded post and installs it as the loader's tweet. It sizes the image holder array,
 * empties the comments, and posts ReloadPostTask to rebuild the views. On error it shows a toast
 * and posts ClickRetryTask.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ArticleDetail;
import com.e.article.ListCallback;

class PostLoadCallback implements ListCallback {


    public boolean onPostLoaded(ArticleDetail post) {

        owner.tweetLoader.tweet = post;
        // One holder per image, all null until UpdateGalleryTask fills them.
        owner.tweetLoader.tweet.imageHolders = new Bitmap[owner.tweetLoader.tweet.images.size()];
        // Emptying comments here means later comment pages append to an empty list.
        owner.tweetLoader.tweet.comments.clear();
        owner.host.handler.post(new ReloadPostTask(this));
        return true;
    }

    public void onError(int code, String msg) {
        // A positive code shows the supplied msg; zero or a negative code shows a generic failure
        // text.
        if (code > 0)
            ToastUtils.showToast(owner.activity, msg, Toast.LENGTH_SHORT);
        else
            ToastUtils.showToast(owner.activity, "加载失败", Toast.LENGTH_SHORT);
        owner.host.handler.post(new ClickRetryTask(this));
    }

    public boolean onData(Object data) {
        return onPostLoaded((ArticleDetail) data);
    }

    PostLoadCallback(com.jalmetro.yizhong.profile.TweetDetailView parent) {
        owner = parent;

    }


    final TweetDetailView owner;
}
