/*
 * A background thread that pairs chat rooms with conversations, registers each pair with the chat
 * manager, looks up and caches the partner's user info, and delivers the list through a
 * ListCallback. If an error was passed in, it is forwarded through onError instead.
 */
package com.jalmetro.yizhong.profile;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.controller.ConversationHelper;
import com.avoscloud.leanchatlib.model.Room;
import com.app.util.ViewUtils;
import com.e.article.ChatRoomInfo;
import com.e.article.ChatUser;
import com.e.article.ListCallback;
import com.jalmetro.yizhong.App;

import java.util.ArrayList;
import java.util.List;

class RoomSyncTask extends Thread {

    private final List rooms;
    private final List conversations;
    private final ChatManager chatManager;
    private final AVException error;
    private final ListCallback callback;

    final CommentQueryCallback owner;


    RoomSyncTask(CommentQueryCallback p_owner, AVException p_error, ListCallback p_callback, List p_rooms,
        List p_conversations, ChatManager p_manager) {
        super();
        owner = p_owner;
        error = p_error;
        callback = p_callback;
        rooms = p_rooms;
        conversations = p_conversations;
        chatManager = p_manager;
    }

    @Override
    public void run() {
        if (error == null) {
            ArrayList tv_room = new ArrayList();
            ChatRoomInfo t_item;
            for (int i = 0; i < rooms.size(); i++) {
                Room t_room = (Room) rooms.get(i);
                ViewUtils.log("room conv id:" + t_room.getConvid());
                for (int j = 0; j < conversations.size(); j++) {
                    AVIMConversation conv = (AVIMConversation) conversations.get(j);
                    ViewUtils.log("conv id:" + conv.getConversationId());
                    // A room takes the first conversation with the same id and more than one
                    // member; if none matches, the room is left out of the result. The quit branch
                    // runs only when the list's last conversation is reached without a match and
                    // has fewer than two members.
                    if(conv.getMembers().size() > 1 && t_room.getConvid().equals(conv.getConversationId())) {
                        t_item = new ChatRoomInfo();
                        t_item.room = t_room;
                        t_item.conversation = conv;
                        t_item.text = ConversationHelper.titleOfConv(conv);
                        tv_room.add(t_item);
                        break;
                    }else if(j == conversations.size() - 1 && conv.getMembers().size() < 2){
                        // leave a conversation that has no other member
                        conv.quit(new QuitConversationCallback(this, conv));
                    }
                }
            }
            // Pairs are registered with chatManager before the user lookup. The title from
            // titleOfConv serves as the user name for both the lookup and the cache key.
            for (int i = 0; i < tv_room.size(); i++) {
                t_item = (ChatRoomInfo) tv_room.get(i);
                chatManager.registerConversation(t_item.conversation);
                // getUserInfoByName runs on this thread, so the lookup blocks here, and every item is
                // filled before onData is called once.
                t_item.user = App.apiClient.getUserInfoByName(t_item.text);
                ViewUtils.log("获取好友信息:" + t_item.text + "  " + (t_item.user != null));
                // A failed lookup leaves user null and skips the cache, but the item still goes
                // into the result.
                if (t_item.user != null) {
                    App.netStore.cacheUser(t_item.text,
                        new ChatUser(t_item.text, t_item.user.nickname, t_item.user.avatarUrl));
                }
            }
            // An empty list is still delivered when no room matched.
            callback.onData(tv_room);
        } else {
            ViewUtils.log("error:" + error.getMessage());
            callback.onError(error.getCode(), error.getMessage());
        }
    }
}
