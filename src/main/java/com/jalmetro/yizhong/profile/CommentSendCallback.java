/*
 * Receives the text typed into the soft input that was opened to answer one comment. It sends that
 * text through the feed's post store as a reply to that comment on that post. The outcome goes to
 * a CommentResultCallback that holds the same post, so the right replyCount is incremented.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;
import com.e.article.ArticleComment;
import com.e.article.ArticleDetail;
import com.e.article.TextCallback;

class CommentSendCallback implements TextCallback {
    final PostActionListener owner;
    private final ArticleComment comment;
    private final ArticleDetail tweet;

    CommentSendCallback(PostActionListener postActionListener, ArticleDetail articleDetail, ArticleComment articleComment) {
        owner = postActionListener;
        tweet = articleDetail;
        comment = articleComment;
    }

    @Override
    public void onText(String text) {
        ViewUtils.log("send msg:" + text);
        owner.outer.postStore.replyToComment(text, tweet, comment, new CommentResultCallback(this, tweet));
    }
}
