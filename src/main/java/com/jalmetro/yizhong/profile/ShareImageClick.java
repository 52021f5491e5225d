/*
 * Shares the selected image. Its id is put into the share-link template, and the category name, a
 * fixed title, the link and the thumbnail path are passed to the activity's share method.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.e.article.ImageItem;

class ShareImageClick implements View.OnClickListener {

    final CommentPanelView holder;


    ShareImageClick(CommentPanelView p_owner) {
        holder = p_owner;
    }

    @Override
    public void onClick(View view) {
        ImageItem item = (ImageItem) holder.commentData.items.get(holder.selectedIndex);
        String shareLink = "http://www.image-share.example:8089/gallery/h5/share/image/{imageid}"
            .replace("{imageid}", String.valueOf(item.imageId));
        holder.activity.share(item.categoryName, "随艺图片", shareLink, item.thumbnailPath);
    }
}
