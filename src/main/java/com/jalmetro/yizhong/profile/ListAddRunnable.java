/*
 * Appends a loaded page of followed users on the UI thread, ends the loading state, refreshes the
 * adapter, and shows the empty message when the list holds no users at all.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

class ListAddRunnable implements Runnable {
    final ListLoadCallback callback;
    private final ArrayList items;

    ListAddRunnable(ListLoadCallback listLoadCallback, ArrayList arrayList) {
        this.callback = listLoadCallback;
        this.items = arrayList;
    }

    @Override
    public void run() {
        this.callback.page.listView.finishLoading(true);
        this.callback.page.items.fans.addAll(this.items);
        this.callback.page.adapter.notifyDataSetChanged();
        // The whole list is checked, so an empty later page leaves the earlier rows on screen.
        if (this.callback.page.items.fans.size() == 0) {
            this.callback.page.listView.showMessage("无");
        }
    }
}
