/*
 * Switches the feed to the mode where isActive is true. It resets the friends tab, cancels the
 * current post store, clears the image cache and recycles post bitmaps, then starts a fresh load
 * through feedRefreshListener.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.e.article.TweetManager;
import com.jalmetro.yizhong.App;

class ShowHotClickListener implements View.OnClickListener
{
	final WeiboFeedView outer;
	ShowHotClickListener(WeiboFeedView outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(View v)
	{
		outer.isActive = true;
		outer.friendsTab.reset();
		outer.postStore.cancelled = true;
		App.cacheHelper.clear();
		outer.recycleAllPosts();
		// The adapter's count reads postStore.tweets, so the new manager leaves the list empty
		// until the load fills it.
		outer.postStore = new TweetManager();
		outer.feedList.reset();
		outer.feedAdapter.notifyDataSetChanged();
		outer.feedList.set_listener(outer.feedRefreshListener);
		outer.feedList.hideMessageView();
		outer.feedList.beginLoad();
	}
}
