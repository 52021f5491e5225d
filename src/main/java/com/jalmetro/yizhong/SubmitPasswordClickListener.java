/*
 * Submits the password page. It rejects an empty password, hashes it, hides the keyboard and the
 * back and submit controls, then calls register with the phone, the hash and the chosen user type.
 * PasswordRegisterCallback restores the controls if registration fails, or continues on to login
 * if it succeeds.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.app.util.DisplayUtils;

class SubmitPasswordClickListener implements View.OnClickListener {
    final RegisterPasswordView owner;
    SubmitPasswordClickListener(RegisterPasswordView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        String password = owner.passwordInput.getText().toString();
        // An empty field shows a toast and returns before anything is hidden or sent.
        if (password == null || password.equals("")) {
            Toast.makeText(owner.context, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only this hash is sent and passed on down the callbacks; the plain text is not used
        // after this.
        String encryptedPassword = DisplayUtils.md5(password);
        InputMethodManager inputMethodManager = (InputMethodManager) view
                .getContext().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(
                    owner.passwordInput.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Hiding the back button also blocks leaving the page, because PhoneCardClickListener pops
        // only while it is visible.
        owner.phoneCard.backButton.setVisibility(View.GONE);
        owner.submitButton.setVisibility(View.GONE);
        // The hash goes to the callback as well, so the later saveLogin and login calls use the
        // same value that was registered.
        App.apiClient.register(this.owner.phone, encryptedPassword,
                this.owner.userType, new PasswordRegisterCallback(this, encryptedPassword));
    }
}
