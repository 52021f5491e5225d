/*
 * Starts a favourite toggle for the page's current article.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.view.ViewGroup;

class ArticleFavClickListener implements View.OnClickListener
{
	final ArticleDetailView owner;
	
	ArticleFavClickListener(ArticleDetailView owner){this.owner=owner;}
	
	@Override
	public void onClick(View v)
	{
		// Hiding the button blocks repeat taps until ArticleFavSuccessTask or ArticleFavFailTask
		// shows it again.
		owner.favButton.setVisibility(ViewGroup.INVISIBLE);
		owner.replyLoader.toggleCollect(owner.article,new ArticleFavCallback(this));
	}
}
