/*
 * Opens the reply list by pushing a CommentLayout page onto the host flipper, passing 1 and the
 * article id.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class ArticleReplyClickListener implements View.OnClickListener
{
	final ArticleDetailView owner;
	
	ArticleReplyClickListener(ArticleDetailView owner){this.owner=owner;}
	
	@Override
	public void onClick(View v)
	{
		owner.host.addPage(new CommentLayout(owner.activity,owner.host,1,owner.article.articleId));
	}
}
