/*
 * Opens the chat room for a tapped conversation row. If ChatManager already knows the conversation
 * id, it starts ChatRoomActivity at once, with the id as the "convid" extra. Otherwise it fetches
 * a conversation using the row's text as the user id, and ConversationCreatedCallback2 does the
 * launch when the fetch completes.
 */
package com.jalmetro.yizhong.profile;

import android.content.Intent;
import android.view.View;

import com.app.util.ViewUtils;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.jalmetro.yizhong.ChatRoomActivity;

class ConversationClickListener implements View.OnClickListener
{
	final ConversationRow row;
	ConversationClickListener( ConversationRow row ){
		this.row = row;
	}
	@Override
	public void onClick(View v) {
		final ChatManager manager = ChatManager.getInstance();
		AVIMConversation conversation = manager.lookUpConversationById(row.item.conversation.getConversationId());
		if(conversation!=null){
			ViewUtils.log("start in cache");
			Intent intent = new Intent(row.page.activity,ChatRoomActivity.class);
			intent.putExtra("convid", conversation.getConversationId());
			row.page.activity.startActivity(intent);
		}else{
			manager.fetchConversationWithUserId(row.item.text,
					new ConversationCreatedCallback2(this,manager) );
		}
	}

	
	
}
