/*
 * Applies a change reported for one post to the list model. The post with the same tid is either
 * removed or replaced by the new object, its bitmaps are released first, and the adapter is
 * notified.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ArticleDetail;
import com.e.article.ValueCallback;

class ItemChangeListener implements ValueCallback{
	final WeiboCommentView owner;
	ItemChangeListener(WeiboCommentView owner){
		this.owner=owner;
	}
	public void applyChange(ArticleDetail t,int type){
		for(int i=0;i<owner.model.tweets.size();i++){
			ArticleDetail item=owner.model.tweets.get(i);
			if(item.tid==t.tid){
				// type 1 means the item was deleted, otherwise it is replaced
				if(type==1){
					// The old object's bitmaps are released before it leaves the model.
					owner.recycleItem(item);
					owner.model.tweets.remove(item);
					owner.adapter.notifyDataSetChanged();
				}else{
					owner.recycleItem(item);
					owner.model.tweets.set(i, t);
					owner.adapter.notifyDataSetChanged();
				}
				// Stops at the first matching tid; a tid that is not in the model changes nothing.
				break;
			}
		}
	}
	@Override
	public void onResult(Object data, int type) {
		ArticleDetail t=(ArticleDetail)data;
		this.applyChange(t, type);
	}
	
}
