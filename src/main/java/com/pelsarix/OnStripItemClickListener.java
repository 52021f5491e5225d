/*
 * Receives the item index HorizontalStripView hit-tests on a tap, or −1 on a miss.
 */
package com.pelsarix;

public interface OnStripItemClickListener {

    public abstract void onItemSelected(int i);
}
