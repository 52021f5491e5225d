/*
 * Drives the video grid's scroll and pull events. It tracks the adapter's scroll mode and binds
 * visible thumbnails when scrolling settles, resets and reloads the pager on pull-to-refresh, and
 * asks the pager for the next page on load-more. Both loads hand their results to the grid's
 * loadCallback.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.widget.AbsListView.OnScrollListener;

import com.lornenor.list.LoadMoreListener;
import com.jalmetro.yizhong.App;

class GridEventListener implements LoadMoreListener {
	final VideoGridView owner;
	GridEventListener(VideoGridView owner) {
		this.owner = owner;
	}
	@Override
	public void onScrollStateChange(int newState) {
		// Repeated states are ignored, so cells are rebound only on a real change to idle.
		if(newState==owner.adapter.mode){
			return;
		}
		owner.adapter.mode=newState;
		// once scrolling stops, bind the images of the visible cells
		if(owner.adapter.mode==OnScrollListener.SCROLL_STATE_IDLE&&!owner.videoPager.cancelled) {
			for(int i=0;i<owner.gridView.getChildCount();i++) {
				View childView=owner.gridView.getChildAt(i);
				if(childView instanceof PhotoImageView) {
					PhotoImageView photoView = (PhotoImageView)childView;				
					owner.adapter.bindItem(photoView);
				}
			}	
		}		
	}
	@Override
	public boolean canRefresh() {
		// Setting cancelled first makes ImageLoadListener4's loop and the idle rebinding skip
		// their work while the old bitmaps are recycled and the pager reset.
		owner.videoPager.cancelled=true;
		App.cacheHelper.clear();
		owner.recycleBitmaps();
		owner.videoPager.reset();
		owner.adapter.notifyDataSetChanged();
		owner.videoPager.loadVideos(owner.selectedCategory, owner.loadCallback);
		return true;
	}
	@Override
	public boolean canLoadMore() {
		// With no further page this returns false and starts no load.
		if(!owner.videoPager.hasMore()) {
			return false;
		}
		owner.videoPager.loadVideos(owner.selectedCategory, owner.loadCallback);
		return true;		
	}
}
