/*
 * Completes a successful login. It caches the current user as a chat user, opens a network session
 * for them, and switches from the flash screen to ActivityMain with a slide transition.
 */
package com.jalmetro.yizhong;

import android.content.Intent;

import com.e.article.ChatUser;
import com.app.util.ViewUtils;

class LoginSuccessTask implements Runnable
{
    final LoginResultHandler handler;

    LoginSuccessTask(LoginResultHandler resultHandler)
    {
        super();
        handler = resultHandler;
    }

    @Override
    public void run()
    {
        ViewUtils.log("uid:" + App.apiClient.currentUser.userId);
        // The chat-user cache is keyed by username and built from the profile's username, nickname
        // and avatar URL.
        App.netStore.cacheUser(App.apiClient.currentUser.username, new ChatUser(App.apiClient.currentUser.username,
                App.apiClient.currentUser.nickname, App.apiClient.currentUser.avatarUrl));
        App.netStore.openSession(handler.activity.context, App.apiClient.currentUser.username);
        // The flash activity's own intent is retargeted, so any extras it was launched with carry
        // through to ActivityMain.
        Intent intent = handler.activity.getIntent();
        intent.setClass(handler.activity.context, ActivityMain.class);
        handler.activity.finish();
        handler.activity.context.startActivity(intent);
        // The transition is applied right after starting, so the new screen slides in from the
        // right.
        handler.activity.overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
    }


}
