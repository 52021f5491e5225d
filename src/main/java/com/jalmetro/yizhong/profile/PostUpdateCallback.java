/*
 * Applies updates that a post's detail page reports back to the feed's copy, matching the post by
 * tid. Action 1 recycles the post's bitmaps, removes it and redraws. Any other action recycles the
 * old copy's bitmaps and puts the new object at the same index. Only the first match is handled,
 * and an unknown tid changes nothing.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ArticleDetail;
import com.e.article.ValueCallback;

class PostUpdateCallback implements ValueCallback {
    final WeiboFeedView outer;

    PostUpdateCallback(WeiboFeedView feed) {
        outer = feed;
    }

    public void onResult(ArticleDetail tweet, int action) {
        for (int i = 0; i < outer.postStore.tweets.size(); i++) {
            final ArticleDetail item = outer.postStore.tweets.get(i);
            if (item.tid == tweet.tid) {
                if (action == 1) {
                    outer.recyclePostImages(item);
                    outer.postStore.tweets.remove(item);
                    outer.feedAdapter.notifyDataSetChanged();
                } else {
                    outer.recyclePostImages(item);
                    outer.postStore.tweets.set(i, tweet);
                    outer.feedAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void onResult(Object tweet, int action) {
        onResult((ArticleDetail) tweet, action);
    }
}
