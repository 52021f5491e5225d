package com.jalmetro.yizhong.profile;

/**
 * Recycles the item's image through ChatListView, drops it from the items list, and refreshes the adapter.
 */
class RemoveItemTask implements Runnable {
    public void run() {
        owner.owner.owner.recycleItemImage(owner.owner.owner.item);
        owner.owner.owner.items.remove(owner.owner.owner.item);
        owner.owner.owner.adapter.notifyDataSetChanged();
    }

    RemoveItemTask(com.jalmetro.yizhong.profile.DeleteRoomCallback parent) {
        owner = parent;
    }

    final DeleteRoomCallback owner;
}
