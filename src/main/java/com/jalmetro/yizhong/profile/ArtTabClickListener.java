/*
 * Switches the gallery to mode 3 when artTab is clicked: the other two tabs are reset, thumbnails,
 * the download cache and the categories are cleared, and the grid is reset before a fresh refresh
 * starts.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.App;

class ArtTabClickListener implements View.OnClickListener
{
	final GalleryTabView owner;
	
	ArtTabClickListener(GalleryTabView owner){this.owner=owner;}
	
	@Override
	public void onClick(View v)
	{
	   owner.videoTab.reset();
	   owner.imageTab.reset();
		   
	   owner.currentMode=3;
	   // Set before the bitmaps are released so GalleryImageCallback drops any thumbnail that
	   // finishes during the switch.
	   owner.galleryData.loading=true;
       owner.releaseImages();
       App.cacheHelper.clear();
	   owner.galleryData.reset();
	   
	   owner.gridAdapter.notifyDataSetChanged();
		   
	   owner.gridView.reset();//先重置
	   owner.gridView.startRefresh();
	}
}
