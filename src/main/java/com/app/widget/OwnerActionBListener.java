package com.app.widget;

import android.view.View;

/**
 * Forwards a click to onRemove with the owner's current postData.
 */
class OwnerActionBListener implements View.OnClickListener
{
    final WeiboItemView owner;

    OwnerActionBListener(WeiboItemView weiboItemView)
    {
        this.owner = weiboItemView;
    }

    public void onClick(View v)
    {
        this.owner.actionListener.onRemove(this.owner.postData);
    }
}
