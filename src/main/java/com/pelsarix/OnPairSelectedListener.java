/*
 * ConfirmClickListener passes the picker's province and city, in that order.
 */
package com.pelsarix;

public interface OnPairSelectedListener {

    public abstract void onPairSelected(String first, String second);
}
