/*
 * Load-more listener for the comment list. Pull-to-refresh is always refused. Each load-more
 * request fetches the next page for the current tab, unless the manager is cancelled or has
 * nothing more.
 */
package com.jalmetro.yizhong.profile;

import com.lornenor.list.LoadMoreListener;
import com.jalmetro.yizhong.App;

class CommentLoadMoreListener implements LoadMoreListener {
    final CommentView owner;

    CommentLoadMoreListener(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChange(int scrollState) {
        // doNothing
    }

    @Override
    public boolean canRefresh() {
        return false;
    }

    /**
     * 按当前标签加载下一页评论
     */
    @Override
    public boolean canLoadMore() {
        if (!owner.comments.cancelled && owner.comments.hasMore()) {
            // Mode 1 loads the comments the current user received; any other mode calls
            // sendTweetComment with the same user id and callback. Returns true only when a
            // request was issued.
            if (owner.replyMode == 1) {
                // 我收到的
                owner.comments.loadTweetComments(App.apiClient.currentUser.userId, owner.replyCallback);
            } else {
                owner.comments.sendTweetComment(App.apiClient.currentUser.userId, owner.replyCallback);
            }
            return true;
        }
        return false;
    }
}
