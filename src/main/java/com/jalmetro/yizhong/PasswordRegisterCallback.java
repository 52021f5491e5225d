/*
 * Receives the outcome of the register call made by SubmitPasswordClickListener. On success it
 * saves a preliminary login and chains straight into a login with the same phone and hash. On
 * error it shows a toast and posts ShowRegisterErrorRunnable so the user can submit again.
 */
package com.jalmetro.yizhong;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ActionCallback;

class PasswordRegisterCallback implements ActionCallback {
    final SubmitPasswordClickListener owner;
    private final String byteCode;
    PasswordRegisterCallback(SubmitPasswordClickListener obj, String code) {
        this.owner = obj;
        this.byteCode = code;
    }

    @Override
    public void onSuccess() {
        // No token or user id exists yet, so null and -1 are stored until
        // LoginAfterRegisterCallback saves the full login.
        App.saveLogin(owner.owner.context, owner.owner.phone, byteCode, 
                null, -1);
        ToastUtils.showToast(owner.owner.context, "注册成功", Toast.LENGTH_SHORT);
        App.apiClient.login(this.owner.owner.phone, byteCode, new LoginAfterRegisterCallback(this, byteCode));
    }
    
    @Override
    public void onError(int code, String msg) {
        // A positive code shows the message that came with the error. Zero or a negative code
        // shows a generic registration-error toast.
        if (code > 0) {
            ToastUtils.showToast(owner.owner.context, msg, Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(owner.owner.context, "注册异常,请重试", Toast.LENGTH_SHORT);
        }
        this.owner.owner.flipper.handler
                .post(new ShowRegisterErrorRunnable(this));
    }
    
    
}
