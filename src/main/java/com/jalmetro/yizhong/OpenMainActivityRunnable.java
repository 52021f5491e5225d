package com.jalmetro.yizhong;

import android.content.Intent;

class OpenMainActivityRunnable implements Runnable {
    final RegisterVerifyCallback owner;
    OpenMainActivityRunnable(RegisterVerifyCallback obj) {
        this.owner = obj;
    }

    @Override
    public void run() {
        Intent intent = owner.owner.owner.getIntent();
        intent.setClass(owner.owner.owner.loginView, ActivityMain.class);
        owner.owner.owner.loginView.startActivity(intent);
        owner.owner.owner.finish();
        owner.owner.owner.overridePendingTransition(
                R.anim.activity_in_right, R.anim.activity_out_left);
    }
}
