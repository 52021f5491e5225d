/*
 * Plain holder that bundles a chat room's bitmap, text, user profile, room and conversation, with
 * no behavior of its own.
 */
package com.e.article;

import android.graphics.Bitmap;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.leanchatlib.model.Room;

public class ChatRoomInfo {
    public Bitmap bitmap;
    public String text;
    public UserProfile user;
    public Room room;
    public AVIMConversation conversation;
}
