/*
 * Copies each gallery image's decoded bitmap into the header's holder array and gives the array to
 * the image grid. It does nothing once the loader is cancelled.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Bitmap;

import com.e.article.ArticleImage;

class UpdateGalleryTask implements Runnable {
    public void run() {
        if (owner.owner.tweetLoader.cancelled == false) {
            // The grid is cleared first so it takes the refilled array as new data.
            owner.owner.header.imageGrid.set_data(null);
            for (int i = 0; i < owner.owner.header.data.images.size(); i++)
            {
                ArticleImage item = owner.owner.header.data.images.get(i);

                owner.owner.header.data.imageHolders[i] = item.bitmap;
            }
            // With exactly one image, setImages also receives that image's width and height; zero
            // or several images go through set_data.
            if ((owner.owner.header.data.imageHolders == null) || (owner.owner.header.data.imageHolders.length != 1)) {
                owner.owner.header.imageGrid.set_data((Bitmap[]) owner.owner.header.data.imageHolders);
            }
            else {
                owner.owner.header.imageGrid.setImages((Bitmap[]) owner.owner.header.data.imageHolders, owner.owner.header.data.images.get(0).width, owner.owner.header.data.images.get(0).height);
            }
        }
    }
    UpdateGalleryTask(com.jalmetro.yizhong.profile.ImageLoadCallback parent) {
        owner = parent;

    }
    final ImageLoadCallback owner;
}
