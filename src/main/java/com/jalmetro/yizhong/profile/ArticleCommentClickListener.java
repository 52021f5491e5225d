/*
 * Opens the activity's soft-input box; the typed text comes back through
 * ArticleCommentSubmitCallback, which posts it as a comment on the article.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class ArticleCommentClickListener implements View.OnClickListener
{
	final ArticleDetailView owner;
	
	ArticleCommentClickListener(ArticleDetailView owner){this.owner=owner;}
	
	@Override
	public void onClick(View v)
	{
        owner.activity.openSoftInput(null,new ArticleCommentSubmitCallback(this));
	}
}
