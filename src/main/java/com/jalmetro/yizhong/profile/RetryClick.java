/*
 * Cancels image loading and pops the picker page from the flipper; serves both the header button
 * and back.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class RetryClick implements View.OnClickListener {

    final ImagePickerView owner;


    RetryClick(ImagePickerView p_owner) {
        owner = p_owner;
    }

    @Override
    public void onClick(View v) {
        owner.imageModel.cancelled = true;
        owner.flipper.popPage(owner);
    }
}
