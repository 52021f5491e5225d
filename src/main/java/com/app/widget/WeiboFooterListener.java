/*
 * Takes an index from the footer's item selection and keeps no state besides the owning row.
 */
package com.app.widget;

import com.pelsarix.OnItemClickListener;

/**
 * Passes a selected index on to onMove along with the owner's postData.
 */
class WeiboFooterListener implements OnItemClickListener
{
    final WeiboItemView owner;

    WeiboFooterListener(WeiboItemView weiboItemView)
    {
        this.owner = weiboItemView;
    }

    public void onItemSelected(int index)
    {
        // postData is read at selection time, so the index goes out with the post the row holds
        // then.
        this.owner.actionListener.onMove(this.owner.postData, index);
    }
}
