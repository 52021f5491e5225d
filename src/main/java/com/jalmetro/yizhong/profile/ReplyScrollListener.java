/*
 * Load hook for CommentLayout. Pull to refresh is always refused, and load more asks the current
 * mode's loader for the next page, passing the stored index and that mode's callback. It returns
 * true only when a request was made, which happens while that loader is not cancelled and reports
 * more.
 */
package com.jalmetro.yizhong.profile;

import com.lornenor.list.LoadMoreListener;

class ReplyScrollListener implements LoadMoreListener{

	final CommentLayout owner;
	
	ReplyScrollListener( CommentLayout v ){
		owner = v;
	}
	
	public void onScrollStateChange(int state) {
	
	}

	public boolean canRefresh() {

		return false;
	}

	public boolean canLoadMore() {
	
		boolean state = false;

		if( owner.mode == 1 ){
			if( !owner.replyRepo.cancelled && owner.replyRepo.hasMore()){
				owner.replyRepo.loadComments( owner.replyIndex,owner.replyLoadListener );
				state = true;
			}
		}else if( owner.mode == 2 ){
			if( !owner.subReplyRepo.cancelled && owner.subReplyRepo.hasMore()){
				owner.subReplyRepo.loadReplies( owner.subReplyIndex, owner.subReplyLoadListener );
				state = true;
			}
		}else if( owner.mode == 3 ){
			if( !owner.repo.cancelled && owner.repo.hasMore()){
				owner.repo.loadComments( owner.repoIndex , owner.repoLoadListener );
				state = true;
			}
		}
		
		return state; 
	}
}
