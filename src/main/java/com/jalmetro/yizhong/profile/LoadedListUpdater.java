/*
 * Appends a loaded page of fans on the UI thread, ends the loading state, refreshes the adapter,
 * and shows the empty message when the whole list is still empty.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

class LoadedListUpdater implements Runnable {
    final FansLoadCallback callback;
    private final ArrayList items;

    LoadedListUpdater(FansLoadCallback fansLoadCallback, ArrayList arrayList) {
        this.callback = fansLoadCallback;
        this.items = arrayList;
    }

    @Override
    public void run() {
        this.callback.owner.listView.finishLoading(true);
        this.callback.owner.fanList.fans.addAll(this.items);
        this.callback.owner.adapter.notifyDataSetChanged();
        // The total size is checked, so an empty later page keeps the rows already shown.
        if (this.callback.owner.fanList.fans.size() == 0) {
            this.callback.owner.listView.showMessage("无");
        }
    }
}
