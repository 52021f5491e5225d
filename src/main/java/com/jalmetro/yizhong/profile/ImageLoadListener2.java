/*
 * Decodes a downloaded image into the model object that asked for it, then schedules the on-screen
 * update. The view argument is a post, image or like record, compared by reference against every
 * post in the store, then that post's images, then its likes. On a match with an empty bitmap slot
 * it decodes the file through the feed's bitmapCache and posts an ImageLoadedRunnable with the
 * kind found. A match whose slot is already filled returns without posting.
 */
package com.jalmetro.yizhong.profile;

import java.io.File;

import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.e.article.ArticleDetail;
import com.e.article.ArticleDig;
import com.e.article.ArticleImage;
import com.jalmetro.yizhong.App;

class ImageLoadListener2 implements ImageCallback {
    final WeiboFeedView outer;

    ImageLoadListener2(WeiboFeedView feed) {
        outer = feed;
    }

    @Override
    public void onSuccess(String imageFileName, Object view) {
        // 1: author avatar, 2: post image, 3: like avatar
        int id = 0;
        // The cancelled flag is tested before each post, so cancelling the store mid-scan stops
        // further decoding.
        for (int i = 0; !outer.postStore.cancelled && i < outer.postStore.tweets.size(); i++) {
            ArticleDetail tweet = outer.postStore.tweets.get(i);
            ArticleImage image;
            // Author avatars are read by name from App.thumbDir and made circular with dpToPx(30).
            // Post images use their stored imageFilePath and are decoded to 50 by 50 dp.
            if (tweet == view && tweet.faceFileName.equals(imageFileName) && tweet.avatar == null) {
                File file = new File(App.thumbDir, tweet.faceFileName);
                tweet.avatar = outer.bitmapCache.createCircleBitmap(file.getAbsolutePath(), ViewUtils.dpToPx(30));
                id = 1;
                break;
            }
            if (tweet == view && tweet.faceFileName.equals(imageFileName)) {
                return;
            }
            for (int j = 0; j < tweet.images.size(); j++) {
                image = tweet.images.get(j);
                if (image == view && image.imageFileName.equals(imageFileName) && image.bitmap == null) {
                    image.bitmap = outer.bitmapCache.decodeCachedFile(image.imageFilePath, ViewUtils.dpToPx(50), ViewUtils.dpToPx(50));
                    id = 2;
                    break;
                }
                if (image == view && image.imageFileName.equals(imageFileName)) {
                    return;
                }
            }
            // A post-image hit has left only the inner loop, and this check stops the scan over
            // posts as well.
            if (id > 0)
                break;
            for (int k = 0; k < tweet.digs.size(); k++) {
                ArticleDig dig = tweet.digs.get(k);
                if (dig == view && dig.faceFileName.equals(imageFileName) && dig.avatar == null) {
                    dig.avatar = outer.bitmapCache.createCircleBitmap(dig.faceFilePath, ViewUtils.dpToPx(30));
                    id = 3;
                    break;
                } else {
                    if (dig == view && dig.faceFileName.equals(imageFileName)) {
                        return;
                    }
                }
            }
        }
        // Nothing is posted when no empty slot matched, for example when the object is no longer
        // in the store.
        if (id > 0) {
            outer.flipper.handler.post(new ImageLoadedRunnable(this, id, view, imageFileName));
            return;
        }
    }

    @Override
    public void onFailure(String s, Object view) {


    }
}
