/*
 * Runnable that appends fetched items to the list owned by its listener's owner. It then notifies
 * the adapter and reports the load as complete.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

final class ListRefreshTask implements Runnable {
	private final ArrayList items;
	final ListResultListener owner;
	
	ListRefreshTask(ListResultListener o, ArrayList array) {
		owner = o;
		items = array;
	}
	
	@Override public void run() {
		owner.owner.items.addAll(items);
		owner.owner.adapter.notifyDataSetChanged();
		owner.owner.listView.onLoadComplete(true);
	}
}
