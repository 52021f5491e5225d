/*
 * Opens ActivityLogin from host.owner.flash with request code 8000, and the result comes back to
 * that activity under this code.
 */
package com.jalmetro.yizhong;

import android.content.Intent;

class LoginLaunchRunnable implements Runnable{
    final RegisterVerifyCallback host;
    LoginLaunchRunnable(RegisterVerifyCallback host){
        this.host = host;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(host.owner.flash.context, ActivityLogin.class);
        host.owner.flash.startActivityForResult(intent, 8000);
        // overridePendingTransition applies to the activity start just made, so it has to follow
        // startActivityForResult; the new screen slides in from the right.
        host.owner.flash.overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
    }
}
