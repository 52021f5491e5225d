package com.jalmetro.yizhong.profile;

import com.e.article.ListCallback;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
class ListResultListener implements ListCallback<ArrayList>
{
	final ChatListView owner;

	ListResultListener(ChatListView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onError(int code, String msg)
	{
		owner.listView.setRefreshing(false);
	}

	@Override
	public boolean onSuccess(ArrayList data)
	{
		owner.host.handler.post(new ListRefreshTask(this, data));
		return false;
	}
}
