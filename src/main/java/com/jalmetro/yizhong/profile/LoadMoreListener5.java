/*
 * Turns off pull-to-refresh. Load-more requests the next comment page, passing the owner's
 * imageLoader, whenever the loader is not cancelled and reports more.
 */
package com.jalmetro.yizhong.profile;

import com.lornenor.list.LoadMoreListener;

class LoadMoreListener5 implements LoadMoreListener {
    public boolean canRefresh() {
        return false;
    }

    public boolean canLoadMore()
    {
        // canLoadMore has a side effect: every call that returns true also starts a request.
        if((!owner.tweetLoader.cancelled) && (owner.tweetLoader.hasMore()))
        {
            owner.tweetLoader.loadComments(owner.tweetLoader.tweet.tid, owner.imageLoader);
            return true;
        }

        return false;
    }
    public void onScrollStateChange(int scrollState)
    {}



    LoadMoreListener5(com.jalmetro.yizhong.profile.TweetDetailView parent)
    {
        owner = parent;

    }

    final TweetDetailView owner;
}
