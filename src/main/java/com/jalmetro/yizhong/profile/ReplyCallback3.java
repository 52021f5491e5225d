/*
 * Handles taps on comment rows. Tapping a row makes that comment the reply target, clears the
 * input box, sets a hint that names the commenter and opens the keyboard. Tapping an avatar opens
 * that commenter's profile.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;
import com.app.widget.ContactCallback;
import com.e.article.ArticleComment;

class ReplyCallback3 implements ContactCallback
{
    public void onRowClick(ArticleComment comment)
    {
        owner.replyTarget  = comment;
        owner.commentBox.setText("");
        owner.commentBox.setHint("回复" +  owner.replyTarget.nickname);
        owner.commentBox.requestFocus();
        ViewUtils.showKeyboard(owner.activity, owner.commentBox);
    }

    public void onAvatarClick(ArticleComment comment) {

       UserProfileView.showProfile(owner.activity, owner.host, comment.uid);
    }

    ReplyCallback3(com.jalmetro.yizhong.profile.TweetDetailView parent)
    {
        owner = parent;

    }

    final TweetDetailView owner;
}
