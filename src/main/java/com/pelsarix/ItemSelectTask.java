/*
 * Runnable that reports an index to PhotoGridView's listener, flagging true when the index equals
 * its imagePaths size.
 */
package com.pelsarix;

class ItemSelectTask implements Runnable {

    final PhotoGridView gridView;
    private final int index;
    
    ItemSelectTask(PhotoGridView photogridview, int i)
    {
    	gridView = photogridview;
        index = i;
    }
    public void run() {
        gridView.listener.onSelected(index, index == gridView.imagePaths.size());
    }
}
