/*
 * Handler task that removes a dig from a post's dig list and reallocates the post's dig-avatar
 * array to the new length. It releases the removed dig's avatar through the view's cache and then
 * refreshes the adapter.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Bitmap;

import com.app.util.ViewUtils;
import com.e.article.ArticleDetail;
import com.e.article.ArticleDig;

class LikeRemoveTask implements Runnable{
	final LikeCallback3 owner;
	private final ArticleDig dig;
	private final ArticleDetail article;
	LikeRemoveTask(LikeCallback3 owner,ArticleDig dig,ArticleDetail data){
		this.owner=owner;
		this.dig=dig;
		this.article=data;
	}

	@Override
	public void run() {
		// A null dig skips the removal but still refreshes the adapter.
		if(dig!=null){
			article.digs.remove(dig);
			// The new array holds only nulls; for example, three digs becoming two gives a
			// length-2 array of nulls.
			article.digAvatars=new Bitmap[article.digs.size()];
			if(dig.avatar!=null&&!dig.avatar.isRecycled()){
				this.owner.owner.owner.imageCache.recycle(dig.avatar);
				dig.avatar=null;
			}
		}
		owner.owner.owner.adapter.notifyDataSetChanged();
		ViewUtils.log("点赞:"+article.ifDig);
	}
	
}
