/*
 * Runs on the host handler after a successful toggle. It picks the icon again from the page's
 * current article.collected, plain for 0 and filled otherwise, then shows the button again.
 */
package com.jalmetro.yizhong.profile;

import android.view.ViewGroup;

import com.jalmetro.yizhong.R;

class ArticleFavSuccessTask implements Runnable
{
	final ArticleFavCallback owner;
	
	ArticleFavSuccessTask(ArticleFavCallback owner){this.owner=owner;}
	
	@Override
	public void run()
	{
		owner.owner.owner.favButton.setBackgroundResource((owner.owner.owner.article.collected==0)?R.drawable.btn_bottom_fav:R.drawable.btn_bottom_fav2);
		owner.owner.owner.favButton.setVisibility(ViewGroup.VISIBLE);
	}
}
