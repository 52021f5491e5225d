/*
 * Replaces the activity reached through owner.owner.flash with ActivityMain.
 */
package com.jalmetro.yizhong;

import android.content.Intent;

class OpenMainActivityRunnable implements Runnable {
    final RegisterVerifyCallback owner;
    OpenMainActivityRunnable(RegisterVerifyCallback obj) {
        this.owner = obj;
    }

    @Override
    public void run() {
        // Reuses that activity's own intent, retargeting only its class, so whatever extras it
        // arrived with are passed on to ActivityMain.
        Intent intent = owner.owner.flash.getIntent();
        intent.setClass(owner.owner.flash.context, ActivityMain.class);
        owner.owner.flash.context.startActivity(intent);
        owner.owner.flash.finish();
        owner.owner.flash.overridePendingTransition(
                R.anim.activity_in_right, R.anim.activity_out_left);
    }
}
