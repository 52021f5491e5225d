/*
 * Runnable that calls requestLayout on an ImageGridView when it runs.
 */
package com.pelsarix;

class RequestLayoutTask implements Runnable {

    final ImageGridView gridView;
    
    RequestLayoutTask(ImageGridView grid)
    {
        gridView = grid;
    }
    public void run() {
    	gridView.requestLayout();
    }
}
