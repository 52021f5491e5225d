package com.app.widget;

import android.view.View;

/**
 * Forwards a click to onPin with the owner's current postData.
 */
class OwnerActionDListener implements View.OnClickListener
{
    final WeiboItemView owner;

    OwnerActionDListener(WeiboItemView weiboItemView)
    {
        this.owner = weiboItemView;
    }

    public void onClick(View v)
    {
        this.owner.actionListener.onPin(this.owner.postData);
    }
}
