/*
 * When the code field is not empty, hides the keyboard, submits the code for owner.phone through
 * SMSSDK and hides the clicked next button, so the code cannot be sent twice while awaiting a
 * result.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

class RecoverNextListener implements View.OnClickListener {
	final RecoverCodeView owner;

	RecoverNextListener(RecoverCodeView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String value = owner.codeInput.getText().toString();
		if (value != null && !value.equals("")) {
			/* 先隐藏键盘 */
			InputMethodManager m = (InputMethodManager) v.getContext()
					.getApplicationContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (m.isActive()) {
				m.hideSoftInputFromWindow(owner.codeInput.getWindowToken(), 2);
			}

			// The result arrives later in RecoverSmsEventHandler.afterEvent; on failure it posts
			// InvalidCodeToast, which shows the button again.
			SMSSDK.submitVerificationCode("86", owner.phone, value);
			Toast.makeText(owner.context, "正在验证...", Toast.LENGTH_SHORT).show();
			v.setVisibility(View.GONE);
		} else {
			Toast.makeText(owner.context, "请输入正确的验证码", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
