/*
 * Item listener for the Lookpicture viewer that closes the activity when any item is clicked.
 */
package com.jalmetro.yizhong;

import com.pelsarix.ItemListener;
import com.pelsarix.PageSource;

class CloseOnFinishListener implements ItemListener
{
    final Lookpicture activity;

    CloseOnFinishListener(Lookpicture lookpicture)
    {
        super();
        activity = lookpicture;
    }

    /**
     * Taps, page changes and item removals are ignored; only onItemClick has an effect.
     */
    @Override
    public void onTap()
    {
    }

    @Override
    public void onItemClick(int index, PageSource pageSource)
    {
        activity.finish();
    }

    @Override
    public void onPageSelected(int position)
    {
    }

    @Override
    public void onItemRemoved(int position)
    {
    }


}
