/*
 * Takes a strip selection index and keeps no state besides the owning row.
 */
package com.app.widget;

import com.pelsarix.OnStripItemClickListener;

/**
 * Passes a strip selection index on to onIndexChanged along with the owner's postData.
 */
class WeiboImageListener implements OnStripItemClickListener
{
    final WeiboItemView owner;

    WeiboImageListener(WeiboItemView weiboItemView)
    {
        this.owner = weiboItemView;
    }

    public void onItemSelected(int index)
    {
        // postData is read at selection time, so the index goes out with the post the row holds
        // then.
        this.owner.actionListener.onIndexChanged(this.owner.postData, index);
    }
}
