package com.jalmetro.yizhong.profile;

import android.view.View;

/**
 * Click handler for a chat list: hides the menu, shows progress, then quits the item's conversation.
 */
class ViewOnClickListener implements View.OnClickListener {

    final ChatListView owner;

    ViewOnClickListener(ChatListView chatListView) {
        owner = chatListView;
    }

    @Override
    public void onClick(View view) {
        owner.popupHelper.dismiss();
        owner.progressDialog.show();
        owner.item.conversation.quit(new DeleteRoomCallback(this));
    }
}
