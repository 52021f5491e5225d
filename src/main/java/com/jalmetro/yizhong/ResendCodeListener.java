/*
 * After the previous countdown has reached zero, restarts the 60-second countdown and asks SMSSDK
 * for a new code; earlier clicks are ignored.
 */
package com.jalmetro.yizhong;

import android.view.View;

import cn.smssdk.SMSSDK;

class ResendCodeListener implements View.OnClickListener {
	final RecoverCodeView owner;

	ResendCodeListener(RecoverCodeView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.countdown <= 0) {
			owner.countdown = 60;
			owner.resendButton.setBackgroundResource(R.drawable.login_btn_regist);
			owner.resendButton.setText(owner.countdown + "秒后重发");
			// Clearing queued ticks first ensures only one countdown chain runs.
			owner.countdownHandler.removeMessages(2000);
			owner.countdownHandler.sendEmptyMessageDelayed(2000, 1000);

			SMSSDK.getVerificationCode("86", owner.phone);
		}
	}
}
