/*
 * Reports a failed SMS request on the phone-entry page. It shows the error message in a toast and
 * makes the next and back buttons visible again.
 */
package com.jalmetro.yizhong;

import android.view.View;
import android.widget.Toast;

class SmsErrorRunnable implements Runnable {
    final RegisterSmsEventHandler owner;
    private final Object error;

    SmsErrorRunnable(RegisterSmsEventHandler view, Object error) {
        this.owner = view;
        this.error = error;
    }

    @Override
    public void run() {
        // Needs the SDK data to be a Throwable. Its message follows the fixed "request failed"
        // prefix.
        Toast.makeText(this.owner.owner.context, "请求失败:" + ((Throwable) error).getMessage(), Toast.LENGTH_SHORT).show();
        this.owner.owner.nextButton.setVisibility(View.VISIBLE);
        this.owner.owner.titleBar.backButton.setVisibility(View.VISIBLE);
    }
}
