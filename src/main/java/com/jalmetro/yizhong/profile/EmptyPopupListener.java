/*
 * Link listener held by the comment page; both user clicks and URL clicks are ignored.
 */
package com.jalmetro.yizhong.profile;

import com.pelsarix.OnLinkListener;

class EmptyPopupListener implements OnLinkListener {
    final CommentView2 page;

    EmptyPopupListener(CommentView2 commentView2) {
        this.page = commentView2;
    }

    @Override
    public void onUserClick(int uid) {
    }

    @Override
    public void onUrlClick(String url) {
    }
}
