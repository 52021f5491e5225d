/*
 * Closes the article page: it flags the reply loader as cancelled, drops the pending delayed load
 * if it has not run yet, then pops this page off the flipper.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class ArticleCloseClickListener implements View.OnClickListener
{
	final ArticleDetailView owner;
	
	ArticleCloseClickListener(ArticleDetailView owner){this.owner=owner;}
	
	@Override
	public void onClick(View v)
	{
		owner.replyLoader.cancelled=true;
    	owner.host.handler.removeCallbacks(owner.delayedLoadTask);
    	owner.host.popPage(owner);
	}
}
