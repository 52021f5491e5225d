/*
 * Applies a loaded article on the host handler: it replaces the page's article, sets the favourite
 * icon from its collected flag and loads its articleUrl into the WebView.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.Article;
import com.jalmetro.yizhong.R;

class ArticleLoadSuccessTask implements Runnable
{
	final ArticleLoadCallback owner;
	private final Article article;
	
	ArticleLoadSuccessTask(ArticleLoadCallback owner,Article article)
	{
		this.owner=owner;
		this.article=article;
	}
	
	@Override
	public void run()
	{
		// Replaced first, so the next two lines and every later helper read the loaded object and
		// not the one the page was opened with.
		owner.owner.article=article;
		
		owner.owner.favButton.setBackgroundResource((owner.owner.article.collected==0)?R.drawable.btn_bottom_fav:R.drawable.btn_bottom_fav2);
		owner.owner.webView.loadUrl(owner.owner.article.articleUrl);
	}
}
