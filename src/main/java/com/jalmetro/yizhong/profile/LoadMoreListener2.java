/*
 * Paging hook for the fans list. Refresh is disabled, and each load-more request loads the current
 * user's fans only while fanList is not cancelled and reports more.
 */
package com.jalmetro.yizhong.profile;

import com.lornenor.list.LoadMoreListener;
import com.jalmetro.yizhong.App;

class LoadMoreListener2 implements LoadMoreListener {
	
	
	
	final FansView owner;
	
	LoadMoreListener2( FansView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onScrollStateChange(int state) {

	}

	@Override
	public boolean canRefresh() {
		return false;
	}

	@Override
	public boolean canLoadMore() {

		boolean ret = false;
		// Once the page has set cancelled, this returns false and starts no load.
		if( !owner.fanList.cancelled && owner.fanList.hasMore()) {
			ret = true;
			owner.fanList.loadFans(App.apiClient.currentUser.userId, owner.loadCallback);
		}
		
		return ret;
	}

}
