/*
 * Tells the picker's grid adapter its data changed; as a Runnable it can be posted to the UI
 * thread, where adapter notifications must run.
 */
package com.jalmetro.yizhong;

class NotifyAdapterRunnable implements Runnable {
	final ActivitySelectImage activity;

	NotifyAdapterRunnable(ActivitySelectImage activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.gridAdapter.notifyDataSetChanged();
	}
}
