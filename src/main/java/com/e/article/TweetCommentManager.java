/*
 * Holds the cancel flag and paging cursor for tweet comments and starts one worker thread per
 * request, passing itself to each one. Load requests go through requestTweetComments, which
 * supplies a URL template; the other start methods hand their arguments to their own thread
 * classes.
 */
package com.e.article;

import java.util.ArrayList;

public class TweetCommentManager {

    public boolean cancelled;
    public ArrayList items;
    // id of the last loaded entry; -2 once the last page has been reached
    int lastId;

    public TweetCommentManager() {
        cancelled = false;
        items = new ArrayList();
        lastId = -1;
    }

    /**
     * Shared entry for both comment URLs. It rejects a null callback and then does nothing while
     * cancelled.
     */
    private void requestTweetComments(String url, int uid, ListCallback c) {
        if (c == null) throw new RuntimeException("must pass callback!");
        if (cancelled) return;
        new TweetCommentLoadTask(this, url, uid, c).start();
    }

    public void sendTweetReply(String content, int tid, int memberId,
                               ActionCallback c) {
        if (c == null) throw new RuntimeException("must pass callback!");
        if (cancelled) return;
        new SendReplyThread(this, content, tid, memberId, c).start();
    }

    public void loadTweets(int count, int maxId, final ListCallback c) {
        if (c == null) throw new RuntimeException("must pass callback!");
        if (cancelled) return;
        // The caller's maxId and count are passed in, not lastId.
        new LoadNewRepliesThread(this, maxId, count, c).start();
    }

    public void loadTweetComments(int uid, ListCallback c) {
        requestTweetComments
                ("http://www.demo-host.example:8089/suiyi/api/tweet/{uid}/comments/rev", uid, c);
    }

    /**
     * Takes no callback, so there is no null check; only cancelled stops it.
     */
    public void deleteTweet(String url) {
        if (cancelled) return;
        new ClearMessagesThread(this, url).start();
    }

    public void deleteTweetComment(int uid, int comentId,
                                   ActionCallback c) {
        if (c == null) throw new RuntimeException("must pass callback!");
        if (cancelled) return;
        new DeleteReplyThread(this, uid, comentId, c).start();
    }

    /**
     * The end of the list is reached only when a short page sets lastId to -2.
     */
    public boolean hasMore() {
        return lastId != -2;
    }

    public void reset() {
        lastId = -1;
        cancelled = false;
        items.clear();
    }

    public void sendTweetComment(int tid, ListCallback c) {
        // Uses the same paging load task, with tid in the uid slot of the send URL template.
        requestTweetComments
                ("http://www.demo-host.example:8089/suiyi/api/tweet/{uid}/comments/send", tid, c);
    }
}
