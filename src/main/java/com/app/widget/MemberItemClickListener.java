/*
 * Forwards a row tap to the listener as onItemClick with the row's group and comment, read at tap
 * time; the listener must be non-null.
 */
package com.app.widget;

import android.view.View;

class MemberItemClickListener implements View.OnClickListener
{
    final MemberItemView itemView;
    private final MemberActionListener listener;

    MemberItemClickListener(MemberItemView memberItemView, MemberActionListener listener)
    {
        this.itemView = memberItemView;
        this.listener = listener;
    }

    public void onClick(View v)
    {
        this.listener.onItemClick(this.itemView.member, this.itemView.item);
    }
}
