/*
 * Handles the result of opening the chat client. On error it only logs the message. On success it
 * sets the static ChatSessionManager.clientOpened flag and sends an app broadcast, so that
 * registered receivers can refresh their chat state.
 */
package com.e.article;

import android.content.Context;
import android.content.Intent;

import com.app.util.ViewUtils;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

class OpenClientCallback2 extends AVIMClientCallback {
    final ChatSetupCallback owner;
    private final Context context;

    OpenClientCallback2(ChatSetupCallback owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void done(AVIMClient avimClient, AVException e) {
        if (e != null) {
            ViewUtils.log("open client with ID error:" + e.getMessage());
        } else {
            // The flag is set before the broadcast, so receivers that check it already see true.
            ChatSessionManager.clientOpened = true;
            Intent i = new Intent("com.jalmetro.yizhong.update_im_change");
            context.sendBroadcast(i);
        }
    }
}
