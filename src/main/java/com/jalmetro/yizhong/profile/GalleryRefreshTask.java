/*
 * Appends a loaded list to the gallery's categories, then ends the grid's refresh and tells the
 * adapter to redraw.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

class GalleryRefreshTask implements Runnable
{
	final GalleryLoadCallback owner;
	private final ArrayList list;
	
	GalleryRefreshTask(GalleryLoadCallback owner, ArrayList list){this.owner=owner;this.list=list;}
	
	@Override
	public void run()
	{
		owner.owner.galleryData.categories.addAll(list);
		owner.owner.gridView.finishRefresh(true);
		// Runs after addAll so the adapter sees the new items.
		owner.owner.gridAdapter.notifyDataSetChanged();
	}
}
