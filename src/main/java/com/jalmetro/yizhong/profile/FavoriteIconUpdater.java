/*
 * Runs on the handler to redraw the header's favorite button from the post's ifCollect flag and
 * then show it.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.e.article.ArticleDetail;
import com.jalmetro.yizhong.R;

class FavoriteIconUpdater implements Runnable {
    FavoriteIconUpdater(com.jalmetro.yizhong.profile.FavoriteCallback parent, ArticleDetail p) {
        owner = parent;
        post = p;
    }
    public void run() {
        // ifCollect 0 selects btn_bottom_fav; any other value, for example 1, selects
        // btn_bottom_fav2.
        if (post.ifCollect == 0) {
                        owner.owner.owner.header.favButton.setBackgroundResource(R.drawable.btn_bottom_fav);
        } else {
                        owner.owner.owner.header.favButton.setBackgroundResource(R.drawable.btn_bottom_fav2);
        }
        // Visibility is restored in both branches, whichever drawable was chosen.
        owner.owner.owner.header.favButton.setVisibility(View.VISIBLE);
    }
    final FavoriteCallback owner;
    private final ArticleDetail post;
}
