/*
 * Shows a short "fetching verification code" toast in the context reached through the callback's
 * owner chain.
 */
package com.jalmetro.yizhong;

import android.widget.Toast;

class SendingCodeRunnable implements Runnable {
    final RegisterSendCallback owner;
    SendingCodeRunnable(RegisterSendCallback callback) {
        this.owner = callback;
    }
    
    @Override
    public void run() {
        Toast.makeText(owner.owner.owner.context, "正在获取验证码...", Toast.LENGTH_SHORT).show();
    }
}
