/*
 * Ends the refresh as successful, then notifies the adapter so the grid redraws with the newly
 * appended categories.
 */
package com.jalmetro.yizhong.profile;

class GalleryRefreshTask implements Runnable
{
	final GalleryLoadCallback owner;
	
	GalleryRefreshTask(GalleryLoadCallback owner){this.owner=owner;}
	
	@Override
	public void run()
	{
		owner.owner.gridView.finishRefresh(true);
		owner.owner.gridAdapter.notifyDataSetChanged();
	}
}
