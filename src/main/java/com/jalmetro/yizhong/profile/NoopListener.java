/*
 * Link listener that ignores both user-id clicks and url clicks; each callback is empty.
 */
package com.jalmetro.yizhong.profile;

import com.pelsarix.OnLinkListener;

class NoopListener implements OnLinkListener {
    final CommentView owner;

    NoopListener(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onUserClick(int id) {
        // do nothing
    }

    @Override
    public void onUrlClick(String url) {
        // do nothing
    }
}
