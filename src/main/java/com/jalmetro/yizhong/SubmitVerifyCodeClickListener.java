/*
 * Submits the entered SMS code for the page's phone number. It hides the keyboard, the clicked
 * next button and the back button while verification runs. VerifyCodeSmsEventHandler takes over
 * from there and either advances the flow or posts InvalidCodeRunnable, which makes both buttons
 * visible again.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

class SubmitVerifyCodeClickListener implements View.OnClickListener {
    final RegisterVerifyCodeView owner;
    SubmitVerifyCodeClickListener(RegisterVerifyCodeView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        String trim = owner.codeInput.getText().toString();
        // The text is checked as typed, without trimming, so a code made only of spaces counts as
        // entered. Empty input falls through to the toast asking for a valid code.
        if (trim != null && !trim.equals("")) {
            InputMethodManager inputMethodManager = (InputMethodManager) view
                    .getContext().getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(
                        this.owner.codeInput.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Uses country code "86", the same as the resend request.
            SMSSDK.submitVerificationCode("86", this.owner.phone, trim);
            Toast.makeText(this.owner.context, "正在验证...", Toast.LENGTH_SHORT).show();
            // The clicked view is the next button. Hiding it together with the back button stops
            // repeated submits and leaving the page mid-verification.
            view.setVisibility(View.GONE);
            owner.phoneCard.backButton.setVisibility(View.GONE);
            return;
        }
        Toast.makeText(this.owner.context, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
    }
}
