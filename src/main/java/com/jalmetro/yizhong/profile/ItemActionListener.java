/*
 * Row callbacks for the comment list. A row tap records the comment as selected and shows the
 * reply menu on the received tab, or the delete menu otherwise; each popup is built on first use
 * and then reused. An avatar tap opens that commenter's profile.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ArticleComment;
import com.app.widget.ContactCallback;
import com.pelsarix.PopupHelper;

class ItemActionListener implements ContactCallback {
    final CommentView owner;

    ItemActionListener(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onRowClick(ArticleComment item) {
        owner.selected = item;
        if (owner.replyMode == 1) {
            // 点击评论，选择回复/查看原微博
            if (owner.replyMenu == null) {
                owner.replyMenu = new PopupHelper(owner.createReplyMenu());
            }
            owner.replyMenu.showAt(owner.activity.getWindow());
        } else {
            if (owner.deleteMenu == null) {
                owner.deleteMenu = new PopupHelper(owner.createDeleteMenu());
            }
            // 点击评论，选择删除/查看原微博
            owner.deleteMenu.showAt(owner.activity.getWindow());
        }
    }

    @Override
    public void onAvatarClick(ArticleComment item) {
        UserProfileView.showProfile(owner.activity, owner.host, item.uid);
    }
}
