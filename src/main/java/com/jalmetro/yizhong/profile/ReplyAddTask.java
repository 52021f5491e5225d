/*
 * Handles a loaded page. It ends the list's loading state as successful, appends the page to the
 * current manager's items, and refreshes the adapter. If no comments are loaded at all, it shows
 * an empty message.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

class ReplyAddTask implements Runnable {
    final ReplyLoadCallback owner;
    private final ArrayList replies;

    ReplyAddTask(ReplyLoadCallback owner, ArrayList replies) {
        this.owner = owner;
        this.replies = replies;
    }

    @Override
    public void run() {
        owner.owner.listView.finishLoading(true);
        owner.owner.comments.items.addAll(replies);
        // 通知数据源更新
        owner.owner.adapter.notifyDataSetChanged();
        // 空列表提示
        if (owner.owner.comments.items.size() == 0) {
            owner.owner.listView.showMessage("没有评论");
        }
    }
}
