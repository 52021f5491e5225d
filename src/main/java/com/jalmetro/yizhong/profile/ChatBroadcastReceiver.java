/*
 * Receives the two chat broadcasts that the chat list page registers for and updates that page. A
 * message update refreshes one conversation by its id. A conversation change throws the whole list
 * away and reloads it.
 */
package com.jalmetro.yizhong.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

class ChatBroadcastReceiver extends BroadcastReceiver {
    final ChatListView owner;

    ChatBroadcastReceiver(ChatListView activity) {
        this.owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ViewUtils.log("收到广播");
        if (intent.getAction().equals("com.jalmetro.yizhong.update_im_msg")) {
            String conversationId = intent.getStringExtra("conv_id");
            owner.refreshConversation(conversationId);
        } else if (intent.getAction().equals("com.jalmetro.yizhong.update_im_change")) {
            // 会话变更时清空并重新加载列表
            App.cacheHelper.clear();
            // In order: the shared cache is cleared, item images are freed and items removed, the
            // list view is reset and the adapter told, and only then does a fresh load begin.
            owner.clearItems();
            owner.listView.reset();
            owner.adapter.notifyDataSetChanged();
            owner.listView.beginLoad();
        }
    }
}
