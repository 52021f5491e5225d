/*
 * Refreshes the header's liker avatar strip after an avatar is decoded, unless the loader is
 * cancelled. It copies each liker's current avatar into digAvatars, with null for avatars still
 * loading, and resets the strip's data.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ArticleDig;

class UpdateListImagesTask implements Runnable {
    public void run() {
        if (!owner.owner.tweetLoader.cancelled) {
            owner.owner.header.commentList.set_data(null);
            for (int j = 0; j < owner.owner.header.data.digs.size(); j++) {
                ArticleDig dig = owner.owner.header.data.digs.get(j);
                // digAvatars needs one slot per liker; if it is shorter, this line throws.
                owner.owner.header.data.digAvatars[j] = dig.avatar;
            }
            owner.owner.header.commentList.set_data(owner.owner.header.data.digAvatars);
            return;
        }
    }

    UpdateListImagesTask(com.jalmetro.yizhong.profile.ImageLoadCallback parent) {
        owner = parent;
    }
    final ImageLoadCallback owner;
}
