package com.jalmetro.yizhong;

import com.app.util.ToastUtils;
import com.app.util.ViewUtils;
import com.e.article.ChatUser;
import com.e.article.ListCallback;
import com.e.article.UserProfile;

class LoginAfterRegisterCallback implements ListCallback<UserProfile> {
    final PasswordRegisterCallback owner;
    private final String byteCode;
    LoginAfterRegisterCallback(PasswordRegisterCallback obj, String code) {
        this.owner = obj;
        this.byteCode = code;
    }

    @Override
    public void onError(int code, String msg) {
        if (code > 0) {
            ToastUtils.showToast(owner.owner.owner.context, msg, 0);
        } else {
            ToastUtils.showToast(owner.owner.owner.context, "登录失败,请重试", 0);
        }
        this.owner.owner.owner.callback.handler
                .post(new FinishCancelRunnable(this));
    }

    @Override
    public boolean onLoginSuccess(UserProfile userProfile) {
        App.apiClient.user = userProfile;
        App.saveLogin(owner.owner.owner.context,
                App.apiClient.user.username,
                this.byteCode, App.apiClient.token,
                App.apiClient.user.userId);
        ViewUtils.log("uid:" + App.apiClient.user.userId);
        App.netStore.putUser(App.apiClient.user.username,
                new ChatUser(App.apiClient.user.username, App.apiClient.user.nickname,
                        App.apiClient.user.avatarUrl));
        App.netStore.setCurrentUser(owner.owner.owner.context, App.apiClient.user.username);
        this.owner.owner.owner.callback.handler.post(new FinishOkRunnable(this));
        return false;
    }

}
