/*
 * Passes a media cell tap to its listener with the cell's current Category, ignoring it when no
 * listener is set.
 */
package com.app.widget;

import android.view.View;

class MediaCellClickListener
        implements View.OnClickListener
{
    final MediaCellView cell;

    MediaCellClickListener(MediaCellView mediaCellView)
    {
        this.cell = mediaCellView;
    }

    public void onClick(View v)
    {
        if (this.cell.listener != null)
            this.cell.listener.onMediaClick(this.cell.media);
    }
}
