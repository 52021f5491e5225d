/*
 * Runs the resend countdown of RegisterVerifyCodeView: each message 2000 lowers countdownSeconds
 * by one and, while it stays above zero, shows the seconds left and posts itself again 1000 ms
 * later.
 */
package com.jalmetro.yizhong;

import android.os.Handler;
import android.os.Message;

class CountdownHandler2 extends Handler {

	final RegisterVerifyCodeView activity;

	CountdownHandler2(RegisterVerifyCodeView activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2000) {
			activity.countdownSeconds--;
			// At zero or below no further message is posted, so the loop ends with the login
			// background and the text 重发.
			if (activity.countdownSeconds <= 0) {
				activity.resendButton.setBackgroundResource(R.drawable.login_btn_login);
				activity.resendButton.setText("重发");
			} else {
				activity.resendButton.setText(activity.countdownSeconds + "秒后重发");
				activity.countdownHandler.sendEmptyMessageDelayed(2000, 1000L);
			}
		}
	}
}
