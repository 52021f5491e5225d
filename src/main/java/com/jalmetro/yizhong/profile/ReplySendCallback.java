/*
 * Receives the typed reply text, shows the progress dialog, and sends the text as a reply to the
 * selected comment's rootTid and tid; ReplyCallback handles the result.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.TextCallback;

class ReplySendCallback implements TextCallback {
    final ReplyClickListener owner;

    ReplySendCallback(ReplyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onText(String text) {
        owner.owner.progressDialog.show();
        owner.owner.comments.sendTweetReply(text, owner.owner.selected.rootTid,
                owner.owner.selected.tid, new ReplyCallback(this));
    }
}
