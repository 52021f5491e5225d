/*
 * The listener holds only its owning row view and keeps no post of its own.
 */
package com.app.widget;

import android.view.View;

/**
 * Forwards a click to onAdd with the owner's current postData.
 */
class WeiboCommentClick implements View.OnClickListener
{
    final WeiboItemView owner;

    WeiboCommentClick(WeiboItemView weiboItemView)
    {
        this.owner = weiboItemView;
    }

    public void onClick(View v)
    {
        // Both postData and actionListener are read when the click happens, so the row's current
        // post is the one passed.
        this.owner.actionListener.onAdd(this.owner.postData);
    }
}
