package com.jalmetro.yizhong.profile;

import android.view.View;

/**
 * Retries the holder's last load in the chat list.
 */
class RetryClickListener implements View.OnClickListener{
	final ChatListView owner;
	RetryClickListener(ChatListView owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		owner.holder.retry();
	}
}
