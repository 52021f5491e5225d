/*
 * When run, calls the owner's listener with the stored index; the listener is read at run time,
 * not when posted.
 */
package com.pelsarix;

class ItemClickRunnable implements Runnable {

    final HorizontalStripView owner;
    private final int index;

    ItemClickRunnable(HorizontalStripView stripView, int startAt) {
        owner = stripView;
        index = startAt;
    }

    @Override
    public void run() {
        owner.listener.onItemSelected(index);
    }
}
