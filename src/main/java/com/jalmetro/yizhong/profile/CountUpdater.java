/*
 * Runnable that writes the new comment count and new fan count from one NewMessageCount snapshot
 * into the reply badge and fans badge on the listener's page.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.NewMessageCount;

/**
 * 刷新回复和粉丝数目
 */
class CountUpdater implements Runnable {
    final UserEventListener owner;
    private final NewMessageCount info;//未读消息数

    CountUpdater(UserEventListener owner, NewMessageCount info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        owner.page.replyBadge.set_number(info.newComments);
        owner.page.fansBadge.set_number(info.newFans);
    }
}
