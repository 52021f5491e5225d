/*
 * Passes the result of ArticleLoader.toggleCollect back to the page; success and error each post a
 * task to the host handler, which updates the favourite button on that thread.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ActionCallback;

class ArticleFavCallback implements ActionCallback
{
	final ArticleFavClickListener owner;
	
	ArticleFavCallback(ArticleFavClickListener owner){this.owner=owner;}
	
	@Override
	public void onSuccess()
	{
		owner.owner.host.handler.post(new ArticleFavSuccessTask(this));
	}
	
	@Override
	public void onError(int errorCode, String errorMessage)
	{
		owner.owner.host.handler.post(new ArticleFavFailTask(this));
	}
}
