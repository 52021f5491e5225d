/*
 * Cancel handler for the delete menu. It only dismisses that popup and leaves the selected comment
 * as it was.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CommentView owner;

    CancelClickListener(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.deleteMenu.dismiss();
    }
}
