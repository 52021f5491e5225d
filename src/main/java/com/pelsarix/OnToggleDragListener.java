/*
 * ToggleSwitchView calls onTrackStart on press, and onTrackEnd on release, cancel or vertical
 * move.
 */
package com.pelsarix;

public interface OnToggleDragListener {

    public abstract void onTrackStart();

    public abstract void onTrackEnd();
}
