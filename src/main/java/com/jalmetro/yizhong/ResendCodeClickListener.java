/*
 * Asks for a new SMS code for the page's phone number, but only once the countdown has reached
 * zero. Before that, clicks do nothing. When it does run, it restarts the countdown at 60 and
 * resets the label and background.
 */
package com.jalmetro.yizhong;

import android.view.View;

import cn.smssdk.SMSSDK;

class ResendCodeClickListener implements View.OnClickListener {
    final RegisterVerifyCodeView owner;
    ResendCodeClickListener(RegisterVerifyCodeView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        if (owner.countdownSeconds <= 0) {
            owner.countdownSeconds = 60;
            owner.resendButton.setBackgroundResource(R.drawable.login_btn_regist);
            owner.resendButton.setText(String.valueOf(owner.countdownSeconds) + "秒后重发");
            // Any pending countdown message is removed first, so only one chain of ticks runs
            // after the restart.
            owner.countdownHandler.removeMessages(2000);
            owner.countdownHandler.sendEmptyMessageDelayed(2000, 1000);
            // Requests the code with country code "86" and the same phone number used on submit.
            SMSSDK.getVerificationCode("86", owner.phone);
        }
    }
}
