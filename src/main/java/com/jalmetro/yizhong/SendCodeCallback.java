/*
 * Receives the username-check result for the forgot-password flow. Result 0 requests an SMS
 * verification code, 1 reports an unknown user, and any other value reports a network error.
 */
package com.jalmetro.yizhong;

import android.view.View;
import android.widget.Toast;

import com.e.article.IntCallback;
import com.app.util.ToastUtils;

import cn.smssdk.SMSSDK;

class SendCodeCallback implements IntCallback
{
    final NextStepClickListener parent;
    private final View view;

    SendCodeCallback(NextStepClickListener owner, View v)
    {
        super();
        parent = owner;
        view = v;
    }

    @Override
    public void onResult(int result)
    {
        // On success the buttons stay hidden; the outcome of the code request later arrives
        // through SmsEventHandler.
        if (result == 0)
        {
            // "86" is passed as the country code together with the number saved on the page.
            SMSSDK.getVerificationCode("86", this.parent.view.phone);
            ToastUtils.showToast(this.parent.view.context, "正在获取验证码...", Toast.LENGTH_SHORT);
        } else if (result == 1)
        {
            // UI work is posted to the flipper's handler, since this callback may run off the UI
            // thread.
            this.parent.view.flipper.handler.post(new UserNotExistTask(this, view));
        } else
        {
            // Any code other than 0 or 1, including negative values, is treated as a network
            // error.
            this.parent.view.flipper.handler.post(new NetworkErrorTask(this, view));
        }
    }


}
