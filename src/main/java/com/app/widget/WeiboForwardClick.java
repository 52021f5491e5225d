/*
 * The listener holds only its owning row view and keeps no post of its own.
 */
package com.app.widget;

import android.view.View;

/**
 * Forwards a click to onPin with the owner's current postData.
 */
class WeiboForwardClick implements View.OnClickListener
{
    final WeiboItemView owner;

    WeiboForwardClick(WeiboItemView weiboItemView)
    {
        this.owner = weiboItemView;
    }

    public void onClick(View v)
    {
        // postData is read at click time, so the post the row holds then is passed. actionListener
        // must be set by then.
        this.owner.actionListener.onPin(this.owner.postData);
    }
}
