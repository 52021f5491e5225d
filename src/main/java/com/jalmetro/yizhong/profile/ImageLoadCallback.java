/*
 * Receives finished image downloads and works out, by comparing the load context with known
 * objects, whether the file is the author avatar, a gallery image, a liker avatar or a comment
 * avatar. It decodes the matching bitmap here and posts a task to the owner's handler to push it
 * into the views. Failures are ignored. Each search loop stops as soon as the tweet loader is
 * cancelled.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.e.article.ArticleComment;
import com.e.article.ArticleDig;
import com.e.article.ArticleImage;

class ImageLoadCallback implements ImageCallback {
    public void onFailure(String localFilePath, Object context) {

    }

    public void onSuccess(String localFilePath, Object context) {
        // Context is compared with the faceFileName string by reference, so this branch matches
        // only when that same String object was the load context. An avatar that is already set is
        // not decoded again.
        if ((this.owner.tweetLoader.tweet.faceFileName != null)
                && (context == this.owner.tweetLoader.tweet.faceFileName) &&
                (this.owner.tweetLoader.tweet.avatar == null)) {
            // The author avatar is cropped to a 40dp circle; a null result posts nothing.
            owner.tweetLoader.tweet.avatar = owner.bitmapCache.createCircleBitmap(owner.tweetLoader.tweet.faceFilePath, ViewUtils.dpToPx(40.0F));
            if (owner.tweetLoader.tweet.avatar != null) {
                owner.host.handler.post(new SetHeaderImageTask(this));
            }

        } else {
            int i = 0;
            while ((this.owner.tweetLoader.cancelled == false) &&
                    (i < this.owner.tweetLoader.tweet.images.size())) {
                ArticleImage image = this.owner.tweetLoader.tweet.images.get(i);
                // Both the object identity and the file name must match, so a download for an
                // object that no longer holds this file is skipped.
                if ((context == image) && (image.imageFileName.equals(localFilePath))) {
                    // Already decoded: return without decoding again or posting a task.
                    if (image.bitmap != null) {
                        return;
                    }
                    if ((context == image) && (image.imageFileName.equals(localFilePath))) {
                        // The gallery thumbnail is decoded at 50dp by 50dp, and then the grid is
                        // refreshed.
                        image.bitmap = owner.bitmapCache.decodeCachedFile(image.imageFilePath, ViewUtils.dpToPx(50.0F), ViewUtils.dpToPx(50.0F));
                        owner.host.handler.post(new UpdateGalleryTask(this));
                        return;
                    }
                }
                i++;

            }

            // Reached only when no gallery image matched, because a match returns from the method.
            i = 0;
            while ((this.owner.tweetLoader.cancelled == false) &&
                    (i < this.owner.tweetLoader.tweet.digs.size())) {
                ArticleDig faceItem = this.owner.tweetLoader.tweet.digs.get(i);
                if ((context == faceItem) && (faceItem.faceFileName.equals(localFilePath))) {
                    if (faceItem.avatar != null) {
                        return;
                    }
                    if ((context == faceItem) && (faceItem.faceFileName.equals(localFilePath))) {
                        // Liker avatars are cropped to 30dp circles.
                        faceItem.avatar = owner.bitmapCache.createCircleBitmap(faceItem.faceFilePath, ViewUtils.dpToPx(30.0F));
                        owner.host.handler.post(new UpdateListImagesTask(this));
                        return;
                    }
                }
                i++;

            }

            i = 0;
            while ((this.owner.tweetLoader.cancelled == false) &&
                    (i < this.owner.tweetLoader.tweet.comments.size())) {
                ArticleComment comment = this.owner.tweetLoader.tweet.comments.get(i);
                // Unlike the loops above, an item that already has an avatar does not end the
                // search; this loop simply keeps scanning.
                if ((context == comment) && (comment.faceFileName.equals(localFilePath)) &&
                        (comment.avatar == null)) {
                    comment.avatar = owner.bitmapCache.createCircleBitmap(comment.faceFilePath, ViewUtils.dpToPx(30.0F));
                    // The context and path go with the task so it can find the visible row bound
                    // to this comment.
                    owner.host.handler.post(new SetCommentAvatarTask(this, context, localFilePath));
                    break;
                }
                i++;

            }

        }

    }

    ImageLoadCallback(com.jalmetro.yizhong.profile.TweetDetailView parent) {
        owner = parent;

    }

    final TweetDetailView owner;
}
