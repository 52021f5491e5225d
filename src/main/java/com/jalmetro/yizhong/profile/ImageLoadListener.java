/*
 * Download callback for comment avatars. On success it finds the matching comment, decodes a 40 dp
 * circle avatar from the thumbnail directory, and posts a refresh of that comment's row.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ArticleComment;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

import java.io.File;

/**
 * 加载头像
 */
class ImageLoadListener implements ImageCallback {
    final CommentView owner;

    ImageLoadListener(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String url, Object data) {
        for (int i = 0; !owner.comments.cancelled && i < owner.comments.items.size(); i++) {
            ArticleComment comment = (ArticleComment) owner.comments.items.get(i);
            // A match needs the same comment object, a file name equal to the url, and no avatar
            // yet, so each comment is decoded at most once. The scan stops as soon as the manager
            // is cancelled.
            if (comment == data && comment.faceFileName.equals(url) && comment.avatar == null) {
                String path = new File(App.thumbDir, comment.faceFileName).getAbsolutePath();
                comment.avatar = owner.imageCache.createCircleBitmap(path, ViewUtils.dpToPx(40));
                owner.host.handler.post(new ImageRefreshTask(this, data, url));
                break;
            }
        }
    }

    @Override
    public void onFailure(String url, Object data) {
        // do nothing
    }
}
