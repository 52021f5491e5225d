/*
 * Supplies user details to the chat library. Each user id becomes the username, and the avatar is
 * taken from App.netStore when that user is known. Every new message shows a notification.
 */
package com.e.article;

import android.app.Notification;

import com.avoscloud.leanchatlib.controller.UserInfoFactory;
import com.avoscloud.leanchatlib.model.UserInfo;
import com.jalmetro.yizhong.App;

import java.util.List;

/**
 * 用户信息提供类，用户 ID 即用户名
 */
class ChatUserInfoFactory implements UserInfoFactory {
  final ChatSessionManager owner;
  
  ChatUserInfoFactory(ChatSessionManager owner) {
     this.owner = owner;
  }
  
  @Override
  public void configureNotification(Notification notification) {
    // The OR keeps any defaults already set and adds sound, vibration and lights.
    notification.defaults |= Notification.DEFAULT_ALL;
  }
  
  @Override
  public void cacheUserInfoByIdsInBackground(List userIds) {
    // do nothing
  }
  
  @Override
  public boolean showNotificationWhenNewMessageCome(String userId) {
    return true;
  }
  
  @Override
  public UserInfo getUserInfoById(String userId) {
    UserInfo info = new UserInfo();
    info.setUsername(userId);
    // When the lookup yields null, the info carries only the username and no avatar.
    ChatUser user = App.netStore.getUser(userId);
    if (user != null)
    {
    	info.setAvatarUrl(user.avatarUrl);
    }
    return info;
  }
}
