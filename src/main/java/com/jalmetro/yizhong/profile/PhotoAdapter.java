/*
 * Supplies square PhotoImageView cells for a VideoGridView, one per entry of videoPager.items.
 * getView tags each cell with its VideoItem, and bindItem shows the item's thumbnail if it is
 * loaded. If it is not, bindItem shows a grey background and starts an asynchronous load through
 * the grid's imageLoadListener. In mode 2 no load starts, and only a bitmap that is already loaded
 * appears.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.util.ViewUtils;
import com.e.article.VideoItem;
import com.jalmetro.yizhong.App;

class PhotoAdapter extends BaseAdapter
{
	final VideoGridView grid;
	PhotoAdapter(VideoGridView grid){
		this.grid=grid;
	}
	
	
	/**
	 * Only the value 2 changes behaviour: bindItem then falls back to showImage and skips loading.
	 */
	public int mode  = 0;
	
	public void showImage(ImageView v){
		if(v.getTag()!=null){
			VideoItem item = (VideoItem)v.getTag();
			if(item!=null&&item.thumbnailBitmap!=null){
				v.setBackgroundColor(0);
				v.setImageBitmap(item.thumbnailBitmap);
			}else{
				v.setBackgroundColor(Color.GRAY);
			}
		}
	}
	public void bindItem(PhotoImageView view){
		// The bitmap is cleared first so a recycled cell never shows the previous item's
		// thumbnail.
		view.setImageBitmap(null);
		
		if(view.getTag()!=null){
			VideoItem item = (VideoItem)view.getTag();
			
			if(mode!=2){
				if(item.thumbnailBitmap!=null){
					view.setBackgroundColor(0);
					view.setImageBitmap(item.thumbnailBitmap);
				}else{
					view.setBackgroundColor(Color.GRAY);
					
					// The item is the load's tag, and BitmapRecycleTask later compares it by
					// identity with each cell's tag.
					if(item.thumbnailName!=null)
						App.cacheHelper.load(item.thumbnailUrl, App.thumbDir.getAbsolutePath(), 
								item.thumbnailName,grid.imageLoadListener,item);
				}
			}else{
				showImage((ImageView)view);
			}
		}
	}
	
	@Override
	public int getCount() {
		return grid.videoPager.items.size();
	}
	@Override
	public Object getItem(int index) {
		return null;
	}
	@Override
	public long getItemId(int index) {
		return 0;
	}
	@Override
	public View getView(int index, View v, ViewGroup container) {
		VideoItem item = (VideoItem)grid.videoPager.items.get(index);
		if(v==null){
			PhotoImageView image = new PhotoImageView(grid,grid.activity);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each cell is a square sized so that four cells and five 8dp gaps fill the screen
			// width. For example, on a 1080px screen where 8dp is 24px, a side is (1080-120)/4 =
			// 240px.
			image.setLayoutParams(
					new AbsListView.LayoutParams( (ViewUtils.screenWidth-ViewUtils.dpToPx(8)*5) / 4, 
					(ViewUtils.screenWidth-ViewUtils.dpToPx(8)*5) / 4));
			v = image;
		}
		
		
		PhotoImageView holder = (PhotoImageView)v;
		holder.setTag(item);
		bindItem(holder);
		
		return v;
	}

}
