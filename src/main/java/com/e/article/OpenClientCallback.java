/*
 * Receives the result of opening the chat client. A failure only logs the message. Success sets
 * ChatSessionManager.clientOpened and sends a broadcast so that listeners can refresh their chat
 * state.
 */
package com.e.article;

import android.content.Context;
import android.content.Intent;

import com.app.util.ViewUtils;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

class OpenClientCallback extends AVIMClientCallback {
  final ChatSessionManager owner;
  private final Context context;
  
  OpenClientCallback(ChatSessionManager owner, Context context) {
    this.owner = owner;
    this.context = context;
  }
  
  @Override
  public void done(AVIMClient avimClient, AVException e) {
    if (e != null) {
      ViewUtils.log("open client with ID error:" + e.getMessage());
    } else {
      // clientOpened is static, so writing it through owner changes it for every
      // ChatSessionManager.
      owner.clientOpened = true;
      context.sendBroadcast(new Intent("com.jalmetro.yizhong.update_im_change"));
    }
  }
}
