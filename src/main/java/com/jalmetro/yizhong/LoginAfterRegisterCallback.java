/*
 * Final step of registration: it receives the result of the login that PasswordRegisterCallback
 * starts once the account exists. On success it records the user, saves the login, caches a chat
 * user, opens a session and posts FinishOkRunnable. On failure it posts FinishCancelRunnable.
 * Either way ActivityLogin is closed rather than returning to the password page.
 */
package com.jalmetro.yizhong;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.app.util.ViewUtils;
import com.e.article.ChatUser;
import com.e.article.ListCallback;
import com.e.article.UserProfile;

class LoginAfterRegisterCallback implements ListCallback {
    final PasswordRegisterCallback owner;
    /**
     * The hashed password passed down from SubmitPasswordClickListener, kept so saveLogin can
     * store it with the token.
     */
    private final String byteCode;
    LoginAfterRegisterCallback(PasswordRegisterCallback obj, String code) {
        this.owner = obj;
        this.byteCode = code;
    }

    @Override
    public void onError(int code, String msg) {
        // A positive code shows the message that came with the error. Zero or a negative code
        // shows a generic login-failed toast.
        if (code > 0) {
            ToastUtils.showToast(owner.owner.owner.context, msg, Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(owner.owner.owner.context, "登录失败,请重试", Toast.LENGTH_SHORT);
        }
        this.owner.owner.owner.flipper.handler
                .post(new FinishCancelRunnable(this));
    }

    @Override
    public boolean onData(Object userProfile) {
        // Must be assigned first, because every following line reads the profile back through
        // App.apiClient.currentUser.
        App.apiClient.currentUser = (UserProfile) userProfile;
        // Saves the login again, this time with the token and user id that
        // PasswordRegisterCallback.onSuccess did not have and passed as null and -1.
        App.saveLogin(owner.owner.owner.context,
                App.apiClient.currentUser.username,
                this.byteCode, App.apiClient.token,
                App.apiClient.currentUser.userId);
        ViewUtils.log("uid:" + App.apiClient.currentUser.userId);
        App.netStore.cacheUser(App.apiClient.currentUser.username,
                new ChatUser(App.apiClient.currentUser.username, App.apiClient.currentUser.nickname,
                        App.apiClient.currentUser.avatarUrl));
        App.netStore.openSession(owner.owner.owner.context, App.apiClient.currentUser.username);
        this.owner.owner.owner.flipper.handler.post(new FinishOkRunnable(this));
        return false;
    }

}
