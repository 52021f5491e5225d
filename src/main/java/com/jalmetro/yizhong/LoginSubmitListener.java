/*
 * Checks that both login fields are filled, converts the password with DisplayUtils.md5, locks the
 * form and starts the login request; LoginCallback later finishes the activity or restores the
 * form.
 */
package com.jalmetro.yizhong;

import android.view.View;
import android.widget.Toast;

import com.app.util.DisplayUtils;

class LoginSubmitListener implements View.OnClickListener {
	final LoginView owner;

	LoginSubmitListener(LoginView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String userName = owner.phoneInput.getText().toString();
		if (userName == null || userName.equals("")) {
			Toast.makeText(owner.context, "请输入用户名", Toast.LENGTH_SHORT).show();
			return;
		}

		String pwd = owner.passwordInput.getText().toString();
		if (pwd == null || pwd.equals("")) {
			Toast.makeText(owner.context, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only this converted value is sent to login and handed to LoginCallback for saving.
		String safePassword = DisplayUtils.md5(pwd);

		// Locking the form first keeps the back listener inert and blocks edits until
		// LoginRestoreRunnable or LoginFinishRunnable runs.
		owner.titleBar.backButton.setVisibility(View.GONE);
		owner.phoneInput.setEnabled(false);
		owner.passwordInput.setEnabled(false);
		owner.loginButton.setEnabled(false);
		owner.clearPhoneButton.setVisibility(View.INVISIBLE);
		owner.clearPasswordButton.setVisibility(View.INVISIBLE);

		App.apiClient.login(userName, safePassword, new LoginCallback(this, userName, safePassword));
	}
}
