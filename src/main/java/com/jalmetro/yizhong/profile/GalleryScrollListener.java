/*
 * Pull-to-refresh listener for the gallery grid; it resets the gallery and requests the category
 * tree for the current mode.
 */
package com.jalmetro.yizhong.profile;

import com.lornenor.list.LoadMoreListener;
import com.jalmetro.yizhong.App;

class GalleryScrollListener implements LoadMoreListener
{
	final GalleryTabView owner;
	
	GalleryScrollListener(GalleryTabView owner){this.owner=owner;}
	
	@Override
	public void onScrollStateChange(int state){}

	@Override
	public boolean canLoadMore(){return false;}

	@Override
	public boolean canRefresh()
	{
		// Clears in the same order as the tab listeners: mark loading, recycle bitmaps, clear the
		// download cache, reset the data, then notify the adapter so no cell binds a recycled
		// bitmap before the new tree for currentMode is requested.
		owner.galleryData.loading=true;
		owner.releaseImages();
  	    App.cacheHelper.clear();
		owner.galleryData.reset();
	    owner.gridAdapter.notifyDataSetChanged();
			  
	    owner.galleryData.loadCategoryTree(owner.currentMode,owner.loadCallback);
		
		return true;
	}
}
