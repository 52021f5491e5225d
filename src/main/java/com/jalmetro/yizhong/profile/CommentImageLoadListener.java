/*
 * Turns a finished avatar download into a 40 dp circular bitmap for the matching comment, then
 * posts a row refresh to the UI handler. Scanning stops when the page's comment list is marked
 * cancelled, which happens once the page leaves the window.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ArticleComment;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

import java.io.File;

class CommentImageLoadListener implements ImageCallback {
    final CommentView2 page;

    CommentImageLoadListener(CommentView2 commentView2) {
        this.page = commentView2;
    }

    @Override
    public void onFailure(String url, Object tag) {
    }

    @Override
    public void onSuccess(String url, Object tag) {
        // The loop returns at the first match, since each request is tagged with exactly one
        // comment object.
        for (int i = 0; !this.page.comments.cancelled && i < this.page.comments.items.size(); i++) {
            ArticleComment comment = (ArticleComment) this.page.comments.items.get(i);
            if (comment == tag && comment.faceFileName.equals(url) && comment.avatar == null) {
                comment.avatar = this.page.imageCache.createCircleBitmap(new File(App.thumbDir, comment.faceFileName).getAbsolutePath(), ViewUtils.dpToPx(40.0f));
                this.page.host.handler.post(new ProfileImageRefresher(this, tag, url));
                return;
            }
        }
    }
}
