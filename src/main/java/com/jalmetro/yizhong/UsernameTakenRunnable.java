/*
 * Reports that the username already exists. It shows a toast, shows the title bar's back button
 * again and makes visible the view handed to the constructor.
 */
package com.jalmetro.yizhong;

import android.view.View;
import android.widget.Toast;

class UsernameTakenRunnable implements Runnable {
    final RegisterSendCallback owner;
    private final View view;
    
    UsernameTakenRunnable(RegisterSendCallback callback, View view) {
        this.owner = callback;
        this.view = view;
    }
    
    @Override
    public void run() {
        Toast.makeText(owner.owner.owner.context,
                "用户名已存在", Toast.LENGTH_SHORT).show();
        owner.owner.owner.titleBar.backButton.setVisibility(View.VISIBLE);
        this.view.setVisibility(View.VISIBLE);
    }
}
