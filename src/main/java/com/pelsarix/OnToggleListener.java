/*
 * ToggleSwitchView calls this with the new state, and only when a release changes it.
 */
package com.pelsarix;

public interface OnToggleListener {

    public abstract void onCheckedChanged(boolean checked);
}
