package com.jalmetro.yizhong;

import android.widget.Toast;

class InvalidCodeRunnable implements Runnable {
    final VerifyCodeSmsEventHandler owner;
    InvalidCodeRunnable(VerifyCodeSmsEventHandler obj) {
        this.owner = obj;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.context, "无效验证码", 0).show();
        owner.owner.nextButton.setVisibility(0);
        owner.owner.phoneCard.backButton.setVisibility(0);
    }
}
