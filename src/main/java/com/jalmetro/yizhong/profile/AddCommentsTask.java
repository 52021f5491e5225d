/*
 * Runs on the owner view's handler after a page of comments arrives. It ends the list's loading
 * state, appends the page to the tweet's comments, refreshes the adapter, and shows a message when
 * there are still no comments.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ArticleComment;

import java.util.ArrayList;

class AddCommentsTask implements Runnable {
    private final ArrayList<ArticleComment> list;

    AddCommentsTask(com.jalmetro.yizhong.profile.CommentLoadCallback2 parent, ArrayList<ArticleComment> list) {
        owner = parent;
        this.list = list;
    }

    @Override
    public void run() {
        owner.owner.listView.finishLoading(true);
        owner.owner.tweetLoader.tweet.comments.addAll(list);
        owner.owner.adapter.notifyDataSetChanged();
        // The size check runs after addAll, so the message appears only when the list is still
        // empty after this page was added.
        if (owner.owner.tweetLoader.tweet.comments.size() == 0)
            owner.owner.listView.showMessage("没有评论");
    }

    final CommentLoadCallback2 owner;
}
