/*
 * Load hooks for the article list. A pull to refresh drops every thumbnail, resets dataSource and
 * the shared cache helper, clears the adapter, and loads the first page again. Load more requests
 * the next page only while the loader is not cancelled and reports more data.
 */
package com.jalmetro.yizhong.profile;

import com.lornenor.list.LoadMoreListener;
import com.jalmetro.yizhong.App;

class ListRefreshListener implements LoadMoreListener {

	final ArtListLayout owner;
	
	ListRefreshListener( ArtListLayout l ){
		owner = l;
	}
	
	public void onScrollStateChange(int state) {
	}

	public boolean canRefresh() {
		owner.recycleAll();
		owner.dataSource.reset();
		App.cacheHelper.clear();
		owner.adapter.notifyDataSetChanged();
		if( owner.singleMode )
			owner.dataSource.loadCollectList( owner.loadCallback );
		else
			owner.dataSource.loadArticleList(owner.type, owner.loadCallback );
		return true;
	}

	public boolean canLoadMore() {
		boolean state;
	
		if( !owner.dataSource.cancelled && owner.dataSource.hasMore()){
			if( owner.singleMode )
				owner.dataSource.loadCollectList(owner.loadCallback );
			else
				owner.dataSource.loadArticleList(owner.type, owner.loadCallback );
			state = true;
		}else
			state = false;
		// True tells the list that a request is in flight; false means nothing was requested.
		return state; 
	}
}
