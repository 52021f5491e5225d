/*
 * Pops the comment page from its host flipper; the page's back-press handler also routes through
 * here.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final CommentView2 page;

    CommentClickListener(CommentView2 commentView2) {
        this.page = commentView2;
    }

    @Override
    public void onClick(View view) {
        this.page.host.popPage(this.page);
    }
}
