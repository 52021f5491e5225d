/*
 * Receives the outcome of posting a comment. Both paths show a toast and then post a task to the
 * host handler that dismisses the wait dialog opened by ArticleCommentSubmitCallback.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.e.article.ArticleReply;
import com.e.article.ListCallback;
import com.app.util.ToastUtils;

class ArticleCommentResultCallback implements ListCallback
{
	final ArticleCommentSubmitCallback owner;
	
	ArticleCommentResultCallback(ArticleCommentSubmitCallback owner){this.owner=owner;}
	
	@Override
	public void onError(int errorCode, String errorMessage)
	{
		// The three owner hops lead back to the page: submit callback, click listener, then
		// ArticleDetailView.
		ToastUtils.showToast(owner.owner.owner.activity,"评论失败",Toast.LENGTH_SHORT);
		// The dismiss goes through the handler, so the dialog is touched on the handler's thread
		// and not on the thread that reported the error.
		owner.owner.owner.host.handler.post(new CommentDismissFailTask(this));
	}
	
	@Override
	public boolean onData(Object obj){return onCommentPosted((ArticleReply)obj);}

	public boolean onCommentPosted(ArticleReply comment)
	{
		ToastUtils.showToast(owner.owner.owner.activity,"评论成功",Toast.LENGTH_SHORT);
		owner.owner.owner.host.handler.post(new CommentDismissSuccessTask(this));
		return false;
	}
}
