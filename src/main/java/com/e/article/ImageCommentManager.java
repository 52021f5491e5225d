/*
 * Holds the paging cursor and cancel flag that the image comment and image list tasks share, and
 * starts one thread per request. Each start method first rejects a null callback and then returns
 * silently while cancelled.
 */
package com.e.article;

import java.util.ArrayList;

public class ImageCommentManager {

    // id of the last loaded entry; -2 once the last page has been reached
    int lastId;
    public ArrayList items;
    public boolean cancelled;

    public ImageCommentManager() {
        lastId = -1;
        items = new ArrayList();
        cancelled = false;
    }

    /**
     * The null check comes before the cancelled check, so a null callback throws even on a
     * cancelled manager.
     */
    public void deleteReply(int imageId, int replyId, ActionCallback c) {
        if (c == null) throw new RuntimeException("must pass callback!");
        if (cancelled) return;
        new ImageReplyDeleteTask(this, imageId, replyId, c).start();
    }

    public void loadImages(int typeId, ListCallback c) {
        if (c == null) throw new RuntimeException("must pass callback!");
        if (cancelled) return;
        new ImageListLoadTask(this, typeId, c).start();
    }

    public void sendReply(int imageId, String username, String content,
                          ListCallback c) {
        if (c == null) throw new RuntimeException("must pass callback!");
        if (cancelled) return;
        new ImageReplySendTask(this, username, content, imageId, c).start();
    }

    /**
     * Stays true until a short page sets lastId to -2. The initial -1 also counts as more.
     */
    public boolean hasMore() {
        return lastId != -2;
    }

    /**
     * Also clears cancelled, so the manager can be reused starting from a fresh first page.
     */
    public void reset() {
        cancelled = false;
        lastId = -1;
        items.clear();
    }

    public void loadReplies(int pid, ListCallback c) {
        if (c == null) throw new RuntimeException("must pass callback!");
        if (cancelled) return;
        new ImageCommentLoadTask(this, pid, c).start();
    }
}
