/*
 * Supplies user details to the chat library. For a given id it returns a UserInfo whose username
 * is that id, adding an avatar URL when App.netStore knows the user. Every conversation shows
 * notifications for new messages, and those notifications use all default sound, vibration and
 * light settings.
 */
package com.e.article;

import android.app.Notification;

import com.avoscloud.leanchatlib.controller.UserInfoFactory;
import com.avoscloud.leanchatlib.model.UserInfo;
import com.jalmetro.yizhong.App;

import java.util.List;

class ChatUserInfoFactory2 implements UserInfoFactory {
    final ChatSetupCallback owner;

    ChatUserInfoFactory2(ChatSetupCallback owner) {
        this.owner = owner;
    }

    @Override
    public void cacheUserInfoByIdsInBackground(List list) {

    }

    @Override
    public void configureNotification(Notification notification) {
        // The OR keeps any defaults already set on the notification while adding DEFAULT_ALL.
        notification.defaults |= Notification.DEFAULT_ALL;

    }

    @Override
    public UserInfo getUserInfoById(String userId) {
        UserInfo user = new UserInfo();
        user.setUsername(userId);

        // When getUser returns null, the UserInfo carries only the username and no avatar.
        ChatUser m = App.netStore.getUser(userId);
        if (m != null) {
            user.setAvatarUrl(m.avatarUrl);
        }
        return user;
    }

    @Override
    public boolean showNotificationWhenNewMessageCome(String conversationId) {
        return true;
    }
}
