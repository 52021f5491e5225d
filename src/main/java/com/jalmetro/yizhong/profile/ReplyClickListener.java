/*
 * Reply button handler. It closes the menu and opens the soft input prefilled with an @-mention of
 * the selected commenter, sending the text through ReplySendCallback.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final CommentView owner;

    ReplyClickListener(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.replyMenu.dismiss();
        owner.activity.openSoftInput("@" + owner.selected.nickname + " ：", new ReplySendCallback(this));
    }
}
