/*
 * Runnable that reports a tapped cell index to the ImageGridView listener when run.
 */
package com.pelsarix;

class ItemClickTask implements Runnable {

    final ImageGridView gridView;
    private final int pressedIndex;
    
    ItemClickTask(ImageGridView grid, int index)
    {
    	gridView = grid;
        pressedIndex = index;
    }
    public void run() {
    	gridView.listener.onItemSelected(pressedIndex);

    }
}
