/*
 * Turns each item of the comment panel's list into a PageSource built from its thumbnail path, its
 * path name, the app's picture directory and its path. It then hands the list to the panel's
 * videoView, opened at selectedIndex.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ImageItem;
import com.pelsarix.PageSource;
import com.jalmetro.yizhong.App;

import java.util.ArrayList;

class ImageListBuilder implements Runnable {

    final CommentPanelView holder;


    ImageListBuilder(CommentPanelView p_owner) {
        holder = p_owner;
    }

    @Override
    public void run() {
        ArrayList source = new ArrayList();
        ImageItem sourceItem;
        for (int i = 0; i < holder.commentData.items.size(); i++) {
            sourceItem = (ImageItem) holder.commentData.items.get(i);
            source.add(new PageSource(sourceItem.thumbnailPath, sourceItem.pathName,
                App.pictureDir.getAbsolutePath(), sourceItem.path));
        }
        holder.videoView.setPages(source, holder.selectedIndex);
    }
}
