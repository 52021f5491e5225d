/*
 * Closes the page the same way its close button does.
 */
package com.jalmetro.yizhong.profile;

/**
 * On the UI thread: closes the article page after its load failed.
 */
class ArticleLoadFailTask implements Runnable
{
	final ArticleLoadCallback owner;
	
	ArticleLoadFailTask(ArticleLoadCallback owner){this.owner=owner;}
	
	@Override
	public void run()
	{
		// The view argument is null, so the close listener must not use it.
		owner.owner.closeClickListener.onClick(null);
	}
}
