/*
 * Forwards an avatar tap to the owning row's callback with the row's current comment; a null
 * callback makes taps do nothing.
 */
package com.app.widget;

import android.view.View;

class ContactAvatarClickListener
        implements View.OnClickListener
{
    final ContactItemView row;

    ContactAvatarClickListener(ContactItemView contactItemView)
    {
        this.row = contactItemView; }

    public void onClick(View v) {
        if (this.row.callback != null)
            this.row.callback.onAvatarClick(this.row.data);
    }
}
