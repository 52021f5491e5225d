/*
 * Runs after a grid thumbnail finishes loading. It first puts the bitmap into the visible cell
 * whose tagged item is this load's item and whose thumbnail name matches the loaded url. Then, if
 * the grid's bitmap cache reports it is over its limit, it recycles the thumbnails of items
 * outside the visible position range.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.e.article.VideoItem;

class BitmapRecycleTask implements Runnable
{
	final ImageLoadListener4 owner;
	private final Object tag;
	private final String url;

	
	BitmapRecycleTask( ImageLoadListener4  owner,Object tag,String url ){
		this.owner = owner;
		this.tag = tag;
		this.url = url;
	}
	@Override
	public void run() {
		for(int i=0;i<owner.owner.gridView.getChildCount();i++){
			View child = owner.owner.gridView.getChildAt(i);
			if(child instanceof PhotoImageView){
				PhotoImageView photoView = (PhotoImageView)child;
				VideoItem item = (VideoItem) photoView.getTag();
				// Checking both the item's identity and its name keeps a reused cell that now
				// shows another item from getting this bitmap.
				if(item!=null&&item==tag&&item.thumbnailName!=null){
					if(item.thumbnailName.equals(url)){
						photoView.setImageBitmap(item.thumbnailBitmap);
						break;
					}
				}
			}
		}
		
		
		if(owner.owner.bitmapCache.isOverLimit()){
			int start = owner.owner.gridView.getFirstVisiblePosition();
			int end = owner.owner.gridView.getLastVisiblePosition();
			
			//从下往上
			for(int i=owner.owner.videoPager.items.size()-1;i>0;i--){
				if(i<start||i>end){
					VideoItem item = (VideoItem)owner.owner.videoPager.items.get(i);
					if(item.thumbnailBitmap!=null){
						if(!item.thumbnailBitmap.isRecycled()){
							owner.owner.bitmapCache.recycle(item.thumbnailBitmap);
							// Nulling the field makes PhotoAdapter.bindItem load the thumbnail
							// again when the cell scrolls back into view.
							item.thumbnailBitmap=null;
						}
					}
				}
			}
		}
	}

}
