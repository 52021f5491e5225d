/*
 * Receives the text typed into the soft input opened from a post's comment action. It adds the
 * text as a new comment on that post through the post store, and the outcome goes to a
 * ReplyResultCallback2 holding the same post.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;
import com.e.article.ArticleDetail;
import com.e.article.TextCallback;

class ReplySendCallback2 implements TextCallback {

    final PostActionListener owner;
    private final ArticleDetail tweet;

    ReplySendCallback2(PostActionListener postActionListener, ArticleDetail articleDetail) {
        owner = postActionListener;
        tweet = articleDetail;
    }

    @Override
    public void onText(String text) {
        ViewUtils.log("send msg:" + text);
        owner.outer.postStore.addComment(text, tweet, new ReplyResultCallback2(this, tweet));
    }
}
