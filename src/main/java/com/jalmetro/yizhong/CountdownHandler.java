/*
 * Ticks the recovery page's resend countdown: each message with code 2000 lowers the shared
 * counter and queues the next one a second later.
 */
package com.jalmetro.yizhong;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final RecoverCodeView owner;

	CountdownHandler(RecoverCodeView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		/* 每秒一次的倒计时消息 */
		if (msg.what == 2000) {
			owner.countdown--;
			// At zero no further message is queued, which ends the chain; for example 1 becomes 0
			// and the label switches to the plain resend text.
			if (owner.countdown <= 0) {
				owner.resendButton.setBackgroundResource(R.drawable.login_btn_login);
				owner.resendButton.setText("重发");
			} else {
				owner.resendButton.setText(owner.countdown + "秒后重发");
				owner.countdownHandler.sendEmptyMessageDelayed(2000, 1000);
			}
		}
	}
}
