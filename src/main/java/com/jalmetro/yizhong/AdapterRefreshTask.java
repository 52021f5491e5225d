/*
 * Runnable that tells the image grid's adapter its data changed; StorageImageSearcher posts it
 * through the root layout once scanning ends.
 */
package com.jalmetro.yizhong;

class AdapterRefreshTask implements Runnable
{
    final StorageImageSearcher searcher;

    AdapterRefreshTask(StorageImageSearcher owner)
    {
        super();
        searcher = owner;
    }


    @Override
    public void run()
    {
        // Only the adapter is notified; the albums list was already filled by the scanning thread
        // before this task was posted.
        searcher.activity.gridAdapter.notifyDataSetChanged();
    }
}
