/*
 * Receives the Category of a tapped MediaCellView.
 */
package com.app.widget;

import com.e.article.Category;

public abstract interface MediaSelectListener
{
    public abstract void onMediaClick(Category category);
}
