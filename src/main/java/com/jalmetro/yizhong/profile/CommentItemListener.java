/*
 * Reacts to taps in the comment list. A row tap records the comment and shows the shared action
 * popup, and an avatar tap opens that commenter's profile by uid.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ArticleComment;
import com.app.widget.ContactCallback;
import com.pelsarix.PopupHelper;

class CommentItemListener implements ContactCallback {
    final CommentView2 page;

    CommentItemListener(CommentView2 commentView2) {
        this.page = commentView2;
    }

    @Override
    public void onRowClick(ArticleComment comment) {
        // Must be set before the popup shows, because the popup's actions read it.
        this.page.selected = comment;
        // The footer popup is built once, on first use, and reused afterwards.
        if (this.page.popup == null) {
            this.page.popup = new PopupHelper(this.page.createFooter());
        }
        this.page.popup.showAt(this.page.activity.getWindow());
    }

    @Override
    public void onAvatarClick(ArticleComment comment) {
        UserProfileView.showProfile(this.page.activity, this.page.host, comment.uid);
    }
}
