/*
 * Passes list results to ChatListView. Data is cast to a raw ArrayList and posted through
 * host.handler as a ListRefreshTask, and errors end loading with false.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ListCallback;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
class ListResultListener implements ListCallback
{
	final ChatListView owner;

	ListResultListener(ChatListView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onError(int code, String msg)
	{
		// Called directly from the callback and not posted.
		owner.listView.onLoadComplete(false);
	}

	@Override
	public boolean onData(Object data)
	{
		owner.host.handler.post(new ListRefreshTask(this, (ArrayList) data));
		return false;
	}
}
