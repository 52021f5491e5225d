/*
 * Switches the feed to the mode where isActive is false. It mirrors the hot switch but resets
 * discoverTab and reloads through circleRefreshListener.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.e.article.TweetManager;
import com.jalmetro.yizhong.App;

class ShowLatestClickListener implements View.OnClickListener
{
	final WeiboFeedView outer;
	ShowLatestClickListener(WeiboFeedView outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(View v)
	{
		outer.isActive = false;
		outer.discoverTab.reset();
		outer.postStore.cancelled = true;
		App.cacheHelper.clear();
		outer.recycleAllPosts();
		outer.postStore = new TweetManager();
		outer.feedList.reset();
		// Notifying after swapping in the new store makes the list drop the old rows before
		// beginLoad starts.
		outer.feedAdapter.notifyDataSetChanged();
		outer.feedList.set_listener(outer.circleRefreshListener);
		outer.feedList.hideMessageView();
		outer.feedList.beginLoad();
	}
}
