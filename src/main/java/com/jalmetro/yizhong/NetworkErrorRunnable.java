/*
 * Restores the page after a request fails with a network error. It shows a retry toast, shows the
 * title bar's back button again and makes visible the view handed to the constructor.
 */
package com.jalmetro.yizhong;

import android.view.View;
import android.widget.Toast;

class NetworkErrorRunnable implements Runnable {
    final RegisterSendCallback owner;
    private final View view;
    
    NetworkErrorRunnable(RegisterSendCallback callback, View view) {
        this.owner = callback;
        this.view = view;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.owner.owner.context,
                "网络异常,请重试!", Toast.LENGTH_SHORT).show();
        owner.owner.owner.titleBar.backButton.setVisibility(View.VISIBLE);
        this.view.setVisibility(View.VISIBLE);
    }
}
