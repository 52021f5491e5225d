/*
 * Applies a like result on the flipper's handler. A non-null record is removed from the post's
 * digs, and its avatar bitmap, if still live, goes back to bitmapCache and is nulled. The list is
 * redrawn either way, and the post's ifDig is logged.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Bitmap;

import com.app.util.ViewUtils;
import com.e.article.ArticleDetail;
import com.e.article.ArticleDig;

class LikeUpdateRunnable implements Runnable {

    final LikeCallback owner;
    private final ArticleDig dig;
    private final ArticleDetail tweet;

    LikeUpdateRunnable(LikeCallback likeCallback, ArticleDig articleDig, ArticleDetail articleDetail) {
        owner = likeCallback;
        dig = articleDig;
        tweet = articleDetail;
    }

    @Override
    public void run() {
        if (dig != null) {
            tweet.digs.remove(dig);
            // digAvatars is reallocated to the new digs size because the row code indexes both
            // with the same j. The new array holds only nulls.
            tweet.digAvatars = new Bitmap[tweet.digs.size()];
            if (dig.avatar != null && !dig.avatar.isRecycled()) {
                owner.owner.outer.bitmapCache.recycle(dig.avatar);
                dig.avatar = null;
            }
        }
        owner.owner.outer.feedAdapter.notifyDataSetChanged();
        ViewUtils.log("点赞:" + tweet.ifDig);
    }
}
