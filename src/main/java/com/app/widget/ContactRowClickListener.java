/*
 * Passes a tap on a contact row to its callback's onRowClick with the current comment; no
 * callback, no action.
 */
package com.app.widget;

import android.view.View;

class ContactRowClickListener
        implements View.OnClickListener
{
    final ContactItemView row;

    ContactRowClickListener(ContactItemView contactItemView)
    {
        this.row = contactItemView;
    }

    public void onClick(View v)
    {
        if (this.row.callback != null)
            this.row.callback.onRowClick(this.row.data);
    }
}
