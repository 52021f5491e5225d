/*
 * Result callback for a like request. On error it shows a toast. On data it casts the item to a
 * dig and posts a LikeRemoveTask for that dig on the pager's handler, always returning true.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ArticleDetail;
import com.e.article.ArticleDig;
import com.e.article.ListCallback;

class LikeCallback3 implements ListCallback{
	final CommentActionListener owner;
	private final ArticleDetail article;
	LikeCallback3(CommentActionListener owner,ArticleDetail data){
		this.owner=owner;
		this.article=data;
	}
	@Override
	public void onError(int code, String message) {
		ToastUtils.showToast(owner.owner.activity,"点赞失败", Toast.LENGTH_SHORT);
	}

	public boolean onDig(ArticleDig dig){
		
		owner.owner.pager.handler.post(new LikeRemoveTask(this,dig,article));
		return true;
	}
	@Override
	public boolean onData(Object data) {
		ArticleDig dig=(ArticleDig)data;
		return this.onDig(dig);
	}
	
}
