/*
 * Pull-to-refresh hook for the chat list: a refresh clears the items, redraws the now empty list
 * and reloads recent rooms through replyCallback. Loading more is never offered.
 */
package com.jalmetro.yizhong.profile;

import com.lornenor.list.LoadMoreListener;

class FansRefreshListener implements LoadMoreListener {
	
	
	
	final ChatListView  owner;
	
	FansRefreshListener( ChatListView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onScrollStateChange( int state) {

	}

	@Override
	public boolean canRefresh() {

		owner.clearItems();
		owner.adapter.notifyDataSetChanged();
		owner.loadRecentRooms(owner.replyCallback);
		return true;
	}

	@Override
	public boolean canLoadMore() {
		return false;
	}

}
