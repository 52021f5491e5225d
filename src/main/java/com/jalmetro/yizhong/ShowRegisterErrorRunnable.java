/*
 * Makes the back and submit buttons visible again after registration fails, undoing what
 * SubmitPasswordClickListener hid so the user can retry.
 */
package com.jalmetro.yizhong;

import android.view.View;

class ShowRegisterErrorRunnable implements Runnable{
    final PasswordRegisterCallback owner;
    ShowRegisterErrorRunnable(PasswordRegisterCallback obj) {
        owner = obj;
    }
    
    @Override
    public void run() {
        owner.owner.owner.phoneCard.backButton.setVisibility(View.VISIBLE);
        owner.owner.owner.submitButton.setVisibility(View.VISIBLE);
    }
}
