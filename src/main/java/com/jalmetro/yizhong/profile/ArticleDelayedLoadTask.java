/*
 * Runnable the detail page posts 500 ms after it is built; it asks the ArticleLoader for the full
 * article and reports to the page's loadCallback.
 */
package com.jalmetro.yizhong.profile;

class ArticleDelayedLoadTask implements Runnable
{
	final ArticleDetailView owner;
	
	ArticleDelayedLoadTask(ArticleDetailView owner){this.owner=owner;}
	
	@Override
	public void run()
	{
    	owner.replyLoader.loadArticle(owner.article.articleId,owner.loadCallback);
	}
}
