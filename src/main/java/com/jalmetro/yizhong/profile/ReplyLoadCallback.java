/*
 * Page result callback for the comment list. Both outcomes are posted to the host handler, so list
 * and adapter changes happen there. onData reports true once the page is queued.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ListCallback;
import com.app.util.ViewUtils;

import java.util.ArrayList;

/**
 * 回复列表
 */
class ReplyLoadCallback implements ListCallback {
    final CommentView owner;

    ReplyLoadCallback(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String msg) {
        owner.host.handler.post(new ReplyErrorTask(this));
        ViewUtils.log("load reply error:" + code + " -- " + msg);
    }

    @Override
    public boolean onData(Object data) {
        return addReplies((ArrayList) data);
    }

    public boolean addReplies(final ArrayList replies) {
        owner.host.handler.post(new ReplyAddTask(this, replies));
        return true;
    }

}
