/*
 * Runs on the handler after a like or unlike completes. It can remove one liker from the post and
 * free that liker's avatar bitmap. It then redraws the like button from ifDig and digCount, and
 * rebuilds the header's liker avatar strip, starting downloads for avatars not yet loaded.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Bitmap;

import com.app.util.ViewUtils;
import com.e.article.ArticleDetail;
import com.e.article.ArticleDig;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.R;

class PhotoRefreshTask implements Runnable {
    PhotoRefreshTask(com.jalmetro.yizhong.profile.LikeCallback2 parent, ArticleDig d, ArticleDetail p) {
        owner = parent;
        imageItem = d;
        post = p;
    }

    @Override
    public void run() {
        // With a null imageItem nothing is removed; only the button and the strip are redrawn.
        if (imageItem != null) {
            post.digs.remove(imageItem);

            // The array is resized to the new liker count; it starts all null and is refilled from
            // the header data below.
            post.digAvatars = new Bitmap[post.digs.size()];

            // The isRecycled check avoids freeing a bitmap twice, and the field is nulled so
            // nothing draws the freed bitmap.
            if (imageItem.avatar != null && imageItem.avatar.isRecycled() == false) {

                owner.owner.owner.bitmapCache.recycle(imageItem.avatar);
                imageItem.avatar = null;
            }

        }

        // ifDig 0 shows the empty drawable with a text label; otherwise the count is shown, for
        // example digCount 3 gives " 3".
        if (owner.owner.owner.tweetLoader.tweet.ifDig == 0) {
            owner.owner.owner.header.likeCount.setBackgroundResource(R.drawable.weibo_zan_1);
            owner.owner.owner.header.likeCount.setText(" 赞");
        } else {
            owner.owner.owner.header.likeCount.setBackgroundResource(R.drawable.weibo_zan_2);
            owner.owner.owner.header.likeCount.setText(" " + owner.owner.owner.tweetLoader.tweet.digCount);
        }
        // Keeps the left padding and zeroes the others, because a new background can apply its own
        // padding.
        owner.owner.owner.header.likeCount.setPadding(owner.owner.owner.header.likeCount.getPaddingLeft(), 0, 0, 0);

        // The strip is cleared before the array is refilled and set again after the loop.
        owner.owner.owner.header.commentList.set_data(null);

        for (int i = 0; i < owner.owner.owner.header.data.digs.size(); i++) {
            ArticleDig faceItem = owner.owner.owner.header.data.digs.get(i);
            owner.owner.owner.header.data.digAvatars[i] = faceItem.avatar;
            // The liker is the load context, so ImageLoadCallback can match it by identity when
            // the file arrives.
            if (faceItem.avatar == null && faceItem.faceFileName != null) {
                App.cacheHelper.load(faceItem.faceCacheUrl, App.thumbDir.getAbsolutePath(), faceItem.faceFileName, owner.owner.owner.imageCallback, faceItem);
            }
        }

        owner.owner.owner.header.commentList.set_data(owner.owner.owner.header.data.digAvatars);

        ViewUtils.log("点赞:" + post.ifDig);
    }

    final LikeCallback2 owner;
    private final ArticleDig imageItem;
    private final ArticleDetail post;
}
