/*
 * Receives the result of the delayed article fetch. On success the Article goes to
 * ArticleLoadSuccessTask through the host handler; on failure ArticleLoadFailTask is posted and a
 * toast is shown.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.e.article.Article;
import com.e.article.ListCallback;
import com.app.util.ToastUtils;

class ArticleLoadCallback implements ListCallback
{
	final ArticleDetailView owner;
	
	ArticleLoadCallback(ArticleDetailView owner){this.owner=owner;}
	
	@Override
	public void onError(int errorCode, String errorMessage)
	{
		owner.host.handler.post(new ArticleLoadFailTask(this));
		ToastUtils.showToast(owner.activity,"文章加载失败",Toast.LENGTH_SHORT);
	}
	
	@Override
	public boolean onData(Object obj){return onArticleLoaded((Article)obj);}

	public boolean onArticleLoaded(Article article)
	{
		owner.host.handler.post(new ArticleLoadSuccessTask(this,article));
		return false;
	}
}
