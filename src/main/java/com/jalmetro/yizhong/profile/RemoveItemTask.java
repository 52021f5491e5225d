package com.jalmetro.yizhong.profile;

/**
 * Removes the item through ChatListView, drops it from the items list, and refreshes the adapter.
 */
class RemoveItemTask implements Runnable {
    public void run() {
        ChatListView.access$2400(owner.owner.owner, owner.owner.owner.item);
        owner.owner.owner.items.remove(owner.owner.owner.item);
        owner.owner.owner.adapter.notifyDataSetChanged();
    }

    RemoveItemTask(com.jalmetro.yizhong.profile.DeleteRoomCallback parent) {
        owner = parent;
    }

    final DeleteRoomCallback owner;
}
