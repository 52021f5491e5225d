/*
 * Tab switch handler for the comment page. Indexes 1 and 2 run the same steps and differ only in
 * the mode they store; any other index is ignored.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.TweetCommentManager;
import com.pelsarix.OnToggleListener2;
import com.jalmetro.yizhong.App;

class TabSwitchListener implements OnToggleListener2 {
    final CommentView owner;

    TabSwitchListener(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onToggle(int index) {
        if (index == 1) {
            // The old manager is cancelled and its avatars freed, then replaced with a fresh
            // manager. The footer is reset and the adapter notified, so the list starts over for
            // the chosen tab.
            owner.comments.cancelled = true;
            App.cacheHelper.clear();
            owner.clearComments();
            owner.comments.reset();
            owner.replyMode = 1;
            owner.comments = new TweetCommentManager();
            owner.listView.resetFooter();
            owner.adapter.notifyDataSetChanged();
        } else if (index == 2) {
            owner.comments.cancelled = true;
            App.cacheHelper.clear();
            owner.clearComments();
            owner.comments.reset();
            owner.replyMode = 2;
            owner.comments = new TweetCommentManager();
            owner.listView.resetFooter();
            owner.adapter.notifyDataSetChanged();
        }
    }
}
