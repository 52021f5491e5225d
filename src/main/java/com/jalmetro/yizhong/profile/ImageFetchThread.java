/*
 * Background thread that looks up the user for a chat room entry by item.text. A user that is
 * found is stored on the item and cached in App.netStore as a ChatUser built from the name,
 * nickname and face url, and a NotifyRunnable is posted to the list's host handler. When the
 * lookup returns null nothing is posted and item.user stays null.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ChatRoomInfo;
import com.e.article.ChatUser;
import com.jalmetro.yizhong.App;

class ImageFetchThread extends Thread
{
	final ChatListView owner;
	private final ChatRoomInfo item;
	ImageFetchThread(ChatListView owner,ChatRoomInfo item)
	{
		this.owner=owner;
		this.item=item;
	}
	
    @Override
    public void run()
    {
        item.user=App.apiClient.getUserInfoByName(item.text);
        if(item.user!=null)
        {
            App.netStore.cacheUser(item.text,new ChatUser(item.text,item.user.nickname,item.user.faceUrl));
            owner.host.handler.post(new NotifyRunnable(this));
        }
    }
}
