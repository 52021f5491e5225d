// Stand-in for the leanchatlib module (com.avoscloud.leanchatlib), which can't be had here: a small
// working replacement over the in-process IM stand-in (com.avos.avoscloud.im.v2).
// What the app tells the chat library about users and notifications.
package com.avoscloud.leanchatlib.controller;

import android.app.Notification;

import com.avoscloud.leanchatlib.model.UserInfo;

import java.util.List;

public interface UserInfoFactory {
	UserInfo getUserInfoById(String userId);

	void cacheUserInfoByIdsInBackground(List<String> userIds);

	boolean showNotificationWhenNewMessageCome(String conversationId);

	void configureNotification(Notification notification);
}
