/*
 * Runs on the host handler and puts a newly decoded thumbnail into the visible grid cell that
 * shows the same category object. Only attached children are scanned. If the category is scrolled
 * off screen nothing changes here, and GalleryGridAdapter.refreshImage shows the stored bitmap
 * when the cell is next bound.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.app.widget.MediaCellView;

class GalleryImageUpdateTask implements Runnable
{
	final GalleryImageCallback owner;
	private final Object item;
	
	GalleryImageUpdateTask(GalleryImageCallback owner,Object item)
	{
		this.owner=owner;
		this.item=item;
	}
	
    @Override  
    public void run()
    {
	   for(int cell=0;cell<owner.owner.gridView.getChildCount();cell++)
	   {
		   View view=owner.owner.gridView.getChildAt(cell);
		   if(view instanceof MediaCellView)
		   {
			   MediaCellView mediaView=(MediaCellView)view;
			   if(mediaView.media!=null&&mediaView.media==item)
			   {
				  mediaView.thumbnail.setImageBitmap(mediaView.media.image);
				  break;
			   }
		   }
	   }
    }
}
