/*
 * Validates the two password fields and starts the reset request. An empty field or a mismatch
 * only shows a toast. Otherwise it hides the keyboard, hides the submit and back controls, and
 * sends the account with the MD5 of the new password, leaving the result to ResetCallback.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import com.app.util.DisplayUtils;
import com.app.util.ToastUtils;
import com.e.article.PasswordManager;

class SubmitClickListener implements View.OnClickListener {
	final ResetPasswordView view;

	SubmitClickListener(ResetPasswordView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String newPassword = view.newPasswordInput.getText().toString();
		if (newPassword == null || newPassword.equals("")) {
			ToastUtils.showToast(view.context, "请输入密码", Toast.LENGTH_SHORT);
		} else {
			String confirmPassword = view.confirmPasswordInput.getText().toString();
			if (confirmPassword == null || confirmPassword.equals("")) {
				ToastUtils.showToast(view.context, "请输入确认密码", Toast.LENGTH_SHORT);
			} else if (!newPassword.equals(confirmPassword)) {
				ToastUtils.showToast(view.context, "两次输入的密码不一致", Toast.LENGTH_SHORT);
			} else {
				InputMethodManager inputMgr = (InputMethodManager) v.getContext()
						.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMgr.isActive()) {
					inputMgr.hideSoftInputFromWindow(
							view.newPasswordInput.getWindowToken(), 2);
				}

				// Both stay hidden until ShowViewsRunnable restores them on error.
				// CancelClickListener checks the back button's visibility, so cancelling is also
				// blocked while the request is pending.
				view.submitText.setVisibility(View.GONE);
				view.submitBar.backButton.setVisibility(View.GONE);
				ToastUtils.showToast(view.context, "正在提交...", Toast.LENGTH_SHORT);

				PasswordManager passwordManager = new PasswordManager();
				passwordManager.resetPassword(view.account,
						DisplayUtils.md5(newPassword), new ResetCallback(this));
			}
		}
	}
}
