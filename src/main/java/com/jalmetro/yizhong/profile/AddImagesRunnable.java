/*
 * Runs on the flipper's handler after a page of images arrives: it ends the grid's refresh state,
 * appends the page to the shared model, and redraws the grid.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

class AddImagesRunnable implements Runnable {

    final ImageListCallback owner;
    private final ArrayList images;


    AddImagesRunnable(ImageListCallback p_owner, ArrayList p_images) {
        owner = p_owner;
        images = p_images;
    }

    @Override
    public void run() {
        owner.owner.gridView.finishRefresh(true);
        owner.owner.imageModel.items.addAll(images);
        owner.owner.adapter.notifyDataSetChanged();
    }
}
