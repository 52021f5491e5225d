/*
 * Switches the gallery to mode 1 when imageTab is clicked, clearing the thumbnails, the download
 * cache and the categories and restarting the grid's refresh.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.App;

class ImageTabClickListener implements View.OnClickListener
{
	final GalleryTabView owner;
	
	ImageTabClickListener(GalleryTabView owner){this.owner=owner;}
	
	@Override
	public void onClick(View v)
	{
	   owner.videoTab.reset();
	   owner.artTab.reset();
	   
	   owner.currentMode=1;//如果不设置,自动下拉刷新会由当前模式决定.
	   // Set before the bitmaps are released so GalleryImageCallback ignores downloads that finish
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
