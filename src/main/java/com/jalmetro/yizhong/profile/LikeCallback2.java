/*
 * Handles the result of toggling a like on a tweet. An error shows a toast. On data, the returned
 * ArticleDig and the tweet go to a PhotoRefreshTask posted on the host handler.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ArticleDetail;
import com.e.article.ArticleDig;
import com.e.article.ListCallback;

class LikeCallback2 implements ListCallback
{
	final TweetActionListener owner;
	private final ArticleDetail tweet;

	LikeCallback2(TweetActionListener owner, ArticleDetail tweet)
	{
		this.owner = owner;
		this.tweet = tweet;
	}

	@Override
	public void onError(int status, String message)
	{
		ToastUtils.showToast(owner.owner.activity, "点赞失败", Toast.LENGTH_SHORT);
	}

	@Override
	public boolean onData(Object data)
	{
		// Data of any type other than ArticleDig throws ClassCastException at this cast.
		ArticleDig like = (ArticleDig)data;
		owner.owner.host.handler.post(new PhotoRefreshTask(this, like, tweet));
		return true;
	}
}
