package com.jalmetro.yizhong.profile;

import android.graphics.Bitmap;

import com.e.article.ArticleImage;

/**
 * Copies the decoded bitmaps into imageHolders and hands them to the gallery. Images that are not
 * yet decoded stay null.
 */
class UpdateGalleryTask implements Runnable {
    public void run() {
        if (owner.owner.tweetLoader.stopped == false) {
            // The gallery is cleared first so it never draws the array while it is being refilled.
            owner.owner.header.galleryView.set_data(null);
            for (int j2 = 0; j2 < owner.owner.header.post.images.size(); j2++)
            {
                ArticleImage item = owner.owner.header.post.images.get(j2);

                owner.owner.header.post.imageHolders[j2] = item.bitmap;
            }
            // A single image uses its own width and height for layout. Zero or several images use
            // the plain list.
            if ((owner.owner.header.post.imageHolders == null) || (owner.owner.header.post.imageHolders.length != 1)) {
                owner.owner.header.galleryView.set_data((Bitmap[]) owner.owner.header.post.imageHolders);
            }
            else {
                owner.owner.header.galleryView.setImages((Bitmap[]) owner.owner.header.post.imageHolders, owner.owner.header.post.images.get(0).width, owner.owner.header.post.images.get(0).height);
            }
        }
    }
    UpdateGalleryTask(com.jalmetro.yizhong.profile.ImageLoadCallback parent) {
        owner = parent;

    }
    final ImageLoadCallback owner;
}
