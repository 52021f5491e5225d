/*
 * Runs when code verification fails. It shows an invalid-code toast and makes the next and back
 * buttons visible again, undoing what SubmitVerifyCodeClickListener hid so the user can retry.
 */
package com.jalmetro.yizhong;

import android.view.View;
import android.widget.Toast;

class InvalidCodeRunnable implements Runnable {
    final VerifyCodeSmsEventHandler owner;
    InvalidCodeRunnable(VerifyCodeSmsEventHandler obj) {
        this.owner = obj;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.context, "无效验证码", Toast.LENGTH_SHORT).show();
        owner.owner.nextButton.setVisibility(View.VISIBLE);
        owner.owner.phoneCard.backButton.setVisibility(View.VISIBLE);
    }
}
