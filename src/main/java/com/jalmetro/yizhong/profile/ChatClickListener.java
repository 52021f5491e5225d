/*
 * Starts a chat with the shown user. It reuses the page's loading dialog with the chat label,
 * caches the user's chat identity in App.netStore, and asks ChatManager for a conversation whose
 * result goes to ConversationCreatedCallback.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.avoscloud.leanchatlib.controller.ChatManager;
import com.e.article.ChatUser;
import com.jalmetro.yizhong.App;

class ChatClickListener implements View.OnClickListener{
	final UserProfileView owner;

	ChatClickListener(UserProfileView owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		// Without a username no conversation can be fetched, so the click does nothing.
		if(owner.userHolder.currentUser.username!=null){
			owner.loadingDialog.setContentView(owner.chatLoadingView);
			owner.loadingDialog.show();
			
			App.netStore.cacheUser(owner.userHolder.currentUser.username,new ChatUser(owner.userHolder.currentUser.username,owner.userHolder.currentUser.nickname,owner.userHolder.currentUser.avatarUrl));
			ChatManager chatManager=ChatManager.getInstance();
			chatManager.fetchConversationWithUserId(owner.userHolder.currentUser.username, new ConversationCreatedCallback(this,chatManager));
		}
	}
}
