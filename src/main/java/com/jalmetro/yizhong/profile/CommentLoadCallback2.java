/*
 * Receives comment pages through the ListCallback interface and posts work to the owner host's
 * handler instead of touching views itself. A page becomes an AddCommentsTask. An error becomes a
 * StopLoadingTask plus a log line.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;
import com.e.article.ArticleComment;
import com.e.article.ListCallback;

import java.util.ArrayList;

class CommentLoadCallback2 implements ListCallback {

    public void onError(int code, String msg) {
        owner.host.handler.post(new StopLoadingTask(this));
        ViewUtils.log("load reply error:" + code + " -- " + msg);
    }

    public boolean onData(Object data) {
        // The cast is unchecked, so a payload that is not an ArrayList throws ClassCastException
        // here.
        @SuppressWarnings("unchecked")
        ArrayList<ArticleComment> items = (ArrayList<ArticleComment>) data;
        return addComments(items);
    }



    public boolean addComments(ArrayList<ArticleComment> items) {
        owner.host.handler.post(new AddCommentsTask(this, items));
        return true;
    }


    CommentLoadCallback2(com.jalmetro.yizhong.profile.TweetDetailView parent) {
        owner = parent;

    }

    final TweetDetailView owner;
}
