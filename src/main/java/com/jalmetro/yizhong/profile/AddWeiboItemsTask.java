/*
 * Runnable posted by the load callback that ends the loading state, appends a fetched page of
 * posts to the shared model and refreshes the adapter.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

class AddWeiboItemsTask implements Runnable{
	private final ArrayList list;
	final WeiboLoadCallback owner;
	AddWeiboItemsTask(WeiboLoadCallback owner,ArrayList list){
		this.owner=owner;
		this.list=list;
	}
	@Override
	public void run() {
		owner.owner.listView.finishLoading(true);
		owner.owner.model.tweets.addAll(list);
		owner.owner.adapter.notifyDataSetChanged();
		// Checked after the append, so the message appears only when the model is still empty, for
		// example when the first page held no items.
		if(owner.owner.model.tweets.size()==0){
			owner.owner.listView.showMessage("没有微博");
		}
	}
	
}
