/*
 * Switches the gallery to mode 2 when videoTab is clicked: the other tabs are reset, the bitmaps,
 * download cache and categories are cleared, the adapter is notified so no cell keeps a recycled
 * bitmap, and the grid is reset before a new refresh.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.App;

class VideoTabClickListener implements View.OnClickListener
{
	final GalleryTabView owner;
	
	VideoTabClickListener(GalleryTabView owner){this.owner=owner;}
	
	@Override
	public void onClick(View v)
	{
	   owner.imageTab.reset();
	   owner.artTab.reset();
		   
	   owner.currentMode=2;
	   // Set before the bitmaps are released so GalleryImageCallback drops thumbnails that finish
	   // during the switch.
	   owner.galleryData.loading=true;
       owner.releaseImages();
       App.cacheHelper.clear();
	   owner.galleryData.reset();
	   
	   owner.gridAdapter.notifyDataSetChanged();
		   
	   owner.gridView.reset();//先重置
	   owner.gridView.startRefresh();
	}
}
