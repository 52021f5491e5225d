/*
 * The listener holds only its owning row view and keeps no post of its own.
 */
package com.app.widget;

import android.view.View;

/**
 * Forwards a click to onBlock with the owner's current postData.
 */
class WeiboAvatarClick implements View.OnClickListener
{
    final WeiboItemView owner;

    WeiboAvatarClick(WeiboItemView weiboItemView)
    {
        this.owner = weiboItemView;
    }

    public void onClick(View v)
    {
        // postData is read at click time, so the post the row holds then is passed. actionListener
        // must be set before any click.
        this.owner.actionListener.onBlock(this.owner.postData);
    }
}
