package com.jalmetro.yizhong.profile;

import android.view.View;

/**
 * Click handler for a chat list: hides the holder, shows progress, then quits the item's room.
 */
class ViewOnClickListener implements View.OnClickListener {

    final ChatListView owner;

    ViewOnClickListener(ChatListView chatListView) {
        owner = chatListView;
    }

    @Override
    public void onClick(View view) {
        owner.holder.hide();
        owner.progressDialog.show();
        owner.item.room.quit(new DeleteRoomCallback(this));
    }
}
