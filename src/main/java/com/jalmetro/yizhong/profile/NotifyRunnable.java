/*
 * Refreshes the adapter reached through the ImageFetchThread's owner.
 */
package com.jalmetro.yizhong.profile;

class NotifyRunnable implements Runnable{

	final ImageFetchThread owner;
	
	NotifyRunnable( ImageFetchThread t ){
		owner = t;
	}
	
	public void run() {
		owner.owner.adapter.notifyDataSetChanged();
	}

}
