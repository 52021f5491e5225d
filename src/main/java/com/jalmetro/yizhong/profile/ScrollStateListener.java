/*
 * Load-more listener for the post list. It stores the scroll state in the adapter's mode, and when
 * the state changes to 0 it rebinds every visible item; refresh is never offered. canLoadMore
 * starts the next page request itself: collected posts on the user's own list, the shown user's
 * posts otherwise, with results going to loadListener.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.app.widget.WeiboItemView;
import com.lornenor.list.LoadMoreListener;
import com.jalmetro.yizhong.App;

class ScrollStateListener implements LoadMoreListener{
	final WeiboCommentView owner;
	ScrollStateListener(WeiboCommentView owner){
		this.owner=owner;
	}
	@Override
	public void onScrollStateChange(int state) {
		// Only a change triggers work, so repeated reports of the same state do nothing.
		if(state!=owner.adapter.mode){
			owner.adapter.mode=state;
			if(owner.adapter.mode==0&&!this.owner.model.cancelled){
				for(int i=0;i<owner.listView.getChildCount();i++){
					View item=owner.listView.getChildAt(i);
					if(item instanceof WeiboItemView){
						WeiboItemView container=(WeiboItemView)item;
						if(container.postData!=null){
							owner.adapter.bindHolder(container);
						}
					}
				}
			}
		}
	}

	@Override
	public boolean canRefresh() {
		return false;
	}

	@Override
	public boolean canLoadMore() {
		boolean result=false;
		if(!owner.model.cancelled&&owner.model.hasMore()){
			if(owner.isMine){
				owner.model.loadCollectTweets(App.apiClient.currentUser.userId, owner.loadListener);
			}else{
				owner.model.loadUserTweets(owner.item.userId, App.apiClient.currentUser.userId, owner.loadListener);
			}
			// Returns true once a request has been started, and false when the model is cancelled
			// or has no more pages.
			result= true;
		}
		return result;
	}

}
