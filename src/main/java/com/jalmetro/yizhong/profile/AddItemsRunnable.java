/*
 * Appends a loaded page of articles to the shared article list, refreshes the adapter, and tells
 * the list view the load succeeded.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

class AddItemsRunnable implements Runnable {

	final ArtLoadCallback owner;
	private final ArrayList items;
	
	AddItemsRunnable( ArtLoadCallback cb, ArrayList l ){
		owner = cb;
		items = l;
	}
	
	public void run() {
		owner.owner.dataSource.articles.addAll( items );
		owner.owner.adapter.notifyDataSetChanged();
		owner.owner.listView.onLoadComplete( true );
		
	}

}
