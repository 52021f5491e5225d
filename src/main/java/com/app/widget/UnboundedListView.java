package com.app.widget;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that takes all the height its rows need, for nesting inside a scrolling parent that
 * cannot scroll it on its own.
 */
class UnboundedListView extends ListView
{
    final WeiboItemView owner;

    UnboundedListView(WeiboItemView weiboItemView, Context context)
    {
        super(context);
        this.owner = weiboItemView;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measure with the largest AT_MOST height so every row is laid out.
        int expandHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(536870911, -2147483648);
        super.onMeasure(widthMeasureSpec, expandHeightMeasureSpec);
    }
}
