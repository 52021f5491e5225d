/*
 * Reports a failed SMS request. It toasts the error message and shows the next and back buttons
 * again so the user can retry or leave.
 */
package com.jalmetro.yizhong;

import android.view.View;
import android.widget.Toast;

class SmsErrorTask implements Runnable
{
    final SmsEventHandler parent;
    private final Object error;

    SmsErrorTask(SmsEventHandler owner, Object e)
    {
        super();
        parent = owner;
        error = e;
    }

    @Override
    public void run()
    {
        // The error object is cast to Throwable; SmsEventHandler passes the SDK's data argument
        // here unchanged.
        Toast.makeText(parent.view.context, "请求失败:" + ((Throwable) error).getMessage(),
                Toast.LENGTH_SHORT).show();
        // Restores the buttons that were hidden while the request was pending.
        parent.view.nextButton.setVisibility(View.VISIBLE);
        parent.view.header.backButton.setVisibility(View.VISIBLE);
    }


}
