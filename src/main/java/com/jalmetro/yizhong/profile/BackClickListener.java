/*
 * Click handler that pops the comment page off its flipper host. It serves both the header back
 * button and the back key.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CommentView owner;

    BackClickListener(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.host.popPage(owner);
    }
}
