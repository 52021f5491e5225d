/*
 * Receives the result of sending a comment. On success it shows a toast, increments the post's
 * reply count and posts an adapter refresh to the pager's handler. On failure it only shows a
 * toast.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ActionCallback;
import com.e.article.ArticleDetail;

class CommentResultCallback2 implements ActionCallback{
	final SendCommentCallback owner;
	private final ArticleDetail article;
	CommentResultCallback2(SendCommentCallback owner,ArticleDetail d){
		this.owner=owner;
		this.article=d;
	}
	@Override
	public void onSuccess() {
		ToastUtils.showToast(owner.owner.owner.activity, "回复评论成功", Toast.LENGTH_SHORT);
		article.replyCount++;
		// The adapter is refreshed through the handler rather than directly from this callback.
		owner.owner.owner.pager.handler.post(new NotifyCommentTask(this));
	}

	@Override
	public void onError(int code, String message) {
		ToastUtils.showToast(owner.owner.owner.activity,"回复失败", Toast.LENGTH_SHORT);
	}
}
