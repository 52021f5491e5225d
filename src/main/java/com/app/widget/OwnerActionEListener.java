package com.app.widget;

import android.view.View;

/**
 * Forwards a click to onBlock with the owner's current postData.
 */
class OwnerActionEListener implements View.OnClickListener
{
    final WeiboItemView owner;

    OwnerActionEListener(WeiboItemView weiboItemView)
    {
        this.owner = weiboItemView;
    }

    public void onClick(View v)
    {
        this.owner.actionListener.onBlock(this.owner.postData);
    }
}
