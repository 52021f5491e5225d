/*
 * Ends the grid's pull-to-refresh with false, on the host handler, after the category load fails.
 */
package com.jalmetro.yizhong.profile;

class GalleryLoadFailedTask implements Runnable
{
	final GalleryLoadCallback owner;
	
	GalleryLoadFailedTask(GalleryLoadCallback owner){this.owner=owner;}
	
	@Override
	public void run(){owner.owner.gridView.finishRefresh(false);}
}
