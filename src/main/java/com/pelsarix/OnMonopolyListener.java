/*
 * HorizontalStripView calls onDragStart on each press and onDragMove on some moves.
 */
package com.pelsarix;

public interface OnMonopolyListener {

    public abstract void onDragStart();

    public abstract void onDragMove();
}
