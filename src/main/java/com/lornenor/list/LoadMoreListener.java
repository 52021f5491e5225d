/*
 * Host callbacks that receive scroll-state changes and decide whether refresh or loading more is
 * allowed now.
 */
package com.lornenor.list;

public interface LoadMoreListener {
	
	public void onScrollStateChange(int state);
	
	public boolean canRefresh();
	
	public boolean canLoadMore();

}
