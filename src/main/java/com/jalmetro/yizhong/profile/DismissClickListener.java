/*
 * Cancel handler for the reply menu. It only dismisses that popup and leaves the selected comment
 * set.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CommentView owner;

    DismissClickListener(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.replyMenu.dismiss();
    }
}
