/*
 * Validates the typed phone number, stores it on the page, hides the keyboard, the back button and
 * the clicked next button, then asks the API whether the number is taken. The clicked view goes to
 * RegisterSendCallback for its failure runnables.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.app.util.DisplayUtils;

class RegisterPhoneNextListener implements View.OnClickListener {
	final RegisterPhoneView owner;

	RegisterPhoneNextListener(RegisterPhoneView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String value = owner.phoneInput.getText().toString();
		// Empty input fails the first checks; otherwise DisplayUtils.isPhoneNumber decides, and
		// any failure only shows a toast.
		if (value != null && !value.equals("") && DisplayUtils.isPhoneNumber(value)) {
			owner.phone = value;
			/* 第二步，获取验证码 */
			InputMethodManager m = (InputMethodManager) v.getContext()
					.getApplicationContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			/* 先隐藏键盘 */
			if (m.isActive()) {
				m.hideSoftInputFromWindow(owner.phoneInput.getWindowToken(), 2);
			}

			owner.titleBar.backButton.setVisibility(View.GONE);
			v.setVisibility(View.GONE);

			App.apiClient.requestRegisterCode(owner.phone, new RegisterSendCallback(this, v));
		} else {
			Toast.makeText(owner.context, "请输入正确的手机号码", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
