/*
 * Ends the list's load as failed after an article load error.
 */
package com.jalmetro.yizhong.profile;

class LoadFailRunnable implements Runnable {

	final ArtLoadCallback owner;
	
	LoadFailRunnable( ArtLoadCallback cb ){
		owner = cb;
	}
	
	public void run() {
		owner.owner.listView.onLoadComplete( false );
	}
}
