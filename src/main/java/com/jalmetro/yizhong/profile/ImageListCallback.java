/*
 * Receives the results of imageModel.loadImages. A loaded page goes to AddImagesRunnable on the
 * flipper's handler; an error is logged and ends the refresh as failed.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;
import com.e.article.ListCallback;

import java.util.ArrayList;

class ImageListCallback implements ListCallback {

    final ImagePickerView owner;


    ImageListCallback(ImagePickerView p_owner) {
        owner = p_owner;
    }

    @Override
    public void onError(int code, String msg) {
        ViewUtils.log("load images error:" + code + "-" + msg);
        owner.gridView.finishRefresh(false);
    }

    @Override
    public boolean onData(Object o) {
        // The payload must be an ArrayList, or the cast fails.
        return onImagesLoaded((ArrayList) o);
    }

    public boolean onImagesLoaded(ArrayList imageList) {
        owner.flipper.handler.post(new AddImagesRunnable(this, imageList));
        return true;
    }
}
