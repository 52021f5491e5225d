/*
 * Feeds the gallery grid from galleryData.categories, one MediaCellView per category, bound with
 * the current mode. A cell uses the category's decoded bitmap when there is one. Otherwise a
 * cached-file load is started, and its result arrives at GalleryImageCallback.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.e.article.Category;
import com.app.widget.MediaCellView;
import com.jalmetro.yizhong.App;

class GalleryGridAdapter extends BaseAdapter
{
 	final GalleryTabView owner;
 	
 	GalleryGridAdapter(GalleryTabView owner){this.owner=owner;}
 	
 	@Override
	public int getCount(){return owner.galleryData.categories.size();}

	@Override
	public Object getItem(int position){return null;}

	@Override
	public long getItemId(int position){return 0;}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		// Cells are reused, and a new one is built only when none is offered, using the tab's item
		// click listener.
		if(view==null)
		{
		   view=new MediaCellView(owner.activity,owner.itemClickListener);
		}
		
		MediaCellView mediaView=(MediaCellView)view;
		mediaView.bind((Category)owner.galleryData.categories.get(position),owner.currentMode);
		refreshImage(mediaView);
		
		return view;
	}
	
	public void refreshImage(MediaCellView view)
	{
		// Cleared first so a reused cell never shows the previous category's thumbnail while its
		// own is loading.
		view.thumbnail.setImageBitmap(null);
		
		// The category itself is the load's tag; GalleryImageCallback matches it by identity to
		// decide where the bitmap belongs.
		if(view.media!=null)
		{
			if(view.media.image!=null)
                view.thumbnail.setImageBitmap(view.media.image);
			else if(view.media.imageName!=null)
                App.cacheHelper.load(view.media.remoteImageUrl,App.thumbDir.getAbsolutePath(),view.media.imageName,owner.imageCallback,view.media);
		}
	}
}
