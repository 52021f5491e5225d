/*
 * Runs when the first IM client step reports back. It initializes the shared ChatManager, installs
 * ChatUserInfoFactory2, sets up the local database for owner.selfId, and then opens the client
 * with that same id, handing the outcome to OpenClientCallback2. These steps run whatever
 * avimClient and e hold.
 */
package com.e.article;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;

class ChatSetupCallback extends AVIMClientCallback {
    final ChatSessionManager owner;
    private final Context context;

    ChatSetupCallback(ChatSessionManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void done(AVIMClient avimClient, AVException e) {
        final ChatManager chatManager = ChatManager.getInstance();
        chatManager.init(context);
        chatManager.setUserInfoFactory(new ChatUserInfoFactory2(this));
        // The database is keyed by selfId before the client opens, so stored messages belong to
        // the same user that the open call uses.
        chatManager.setupDatabaseWithSelfId(owner.selfId);

        chatManager.openClientWithSelfId(owner.selfId, new OpenClientCallback2(
                this, context));
    }
}
