package com.jalmetro.yizhong.profile;

import android.view.View;

/**
 * Closes the chat list's long-press menu (its cancel button).
 */
class RetryClickListener implements View.OnClickListener{
	final ChatListView owner;
	RetryClickListener(ChatListView owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		owner.popupHelper.dismiss();
	}
}
