/*
 * Switches RegisterPasswordView's password field between masked and plain text as the toggle
 * changes.
 */
package com.jalmetro.yizhong;

import android.text.InputType;

import com.pelsarix.OnToggleListener;

class PasswordVisibilityListener implements OnToggleListener {
    final RegisterPasswordView owner;
    PasswordVisibilityListener(RegisterPasswordView view) {
        this.owner = view;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked) {
            owner.passwordInput
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            owner.passwordInput
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the caret, so this puts it back after the last
        // character. For example, with the text "abc" it is set to 3.
        owner.passwordInput.setSelection(owner.passwordInput.getText()
                .toString().length());
    }
}
