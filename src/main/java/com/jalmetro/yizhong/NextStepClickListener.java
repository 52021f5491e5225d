/*
 * Handles the forgot-password page's next button. It validates the phone number, records it on the
 * page, hides the keyboard, and starts a username check whose result goes to SendCodeCallback.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.e.article.PasswordManager;
import com.app.util.DisplayUtils;

class NextStepClickListener implements View.OnClickListener
{
    final ForgotPasswordView view;

    NextStepClickListener(ForgotPasswordView page)
    {
        super();
        view = page;
    }

    @Override
    public void onClick(View viewParam)
    {
        String phone = view.phoneInput.getText().toString();
        // Empty and malformed numbers get the same toast and leave the page unchanged.
        if (phone == null || phone.equals(""))
        {
            Toast.makeText(view.context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!DisplayUtils.isPhoneNumber(phone))
        {
            Toast.makeText(view.context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The number is stored before the async check, because SendCodeCallback reads it from the
        // page.
        view.phone = phone;
        InputMethodManager imm = (InputMethodManager) viewParam.getContext()
                .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method reports itself active.
        if (imm.isActive())
        {
            imm.hideSoftInputFromWindow(view.phoneInput.getWindowToken(), 2);
        }
        // Hiding the clicked button and the back button blocks a second submit and leaving
        // mid-request. Result tasks show them again on failure.
        viewParam.setVisibility(View.GONE);
        view.header.backButton.setVisibility(View.GONE);
        // viewParam is passed along so the callback's tasks can show this same button again.
        new PasswordManager().checkUsername(view.phone, new SendCodeCallback(this, viewParam));

    }


}
