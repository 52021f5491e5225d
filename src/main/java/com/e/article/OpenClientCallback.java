package com.e.article;

import com.app.util.ViewUtils;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

class OpenClientCallback extends AVIMClientCallback {
  final ChatSessionManager owner;
  
  OpenClientCallback(ChatSessionManager owner) {
    this.owner = owner;
  }
  
  @Override
  public void done(AVIMClient avimClient, AVException e) {
    if (e != null) {
      ViewUtils.log("open client with ID error:" + e.getMessage());
    } else {
      owner.clientOpened = true;
    }
  }
}
