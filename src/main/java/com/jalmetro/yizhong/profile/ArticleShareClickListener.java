/*
 * Shares the article's title, description and thumbnail through the activity, along with a share
 * link built by putting the numeric article id in place of the {aid} placeholder.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class ArticleShareClickListener implements View.OnClickListener
{
	final ArticleDetailView owner;
	
	ArticleShareClickListener(ArticleDetailView owner){this.owner=owner;}
	
	@Override
	public void onClick(View v)
	{
		owner.activity.share(owner.article.title, owner.article.description,"http://share.example:8089/app/h5/share/article/{aid}".replace("{aid}",String.valueOf(owner.article.articleId)), owner.article.thumbnailPath);
	}
}
