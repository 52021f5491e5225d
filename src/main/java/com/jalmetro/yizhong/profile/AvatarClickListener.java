/*
 * Opens the profile page of the conversation's user when the avatar in a conversation row is
 * tapped.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class AvatarClickListener implements View.OnClickListener
{
	final ConversationRow row;
	
	AvatarClickListener( ConversationRow row ){
		this.row = row;
	}
	@Override
	public void onClick(View v) {
			UserProfileView.showProfile(row.page.activity, row.page.host, row.item.user.userId);
	}
}
