/*
 * Runs after a failed username check. It shows a network-error toast and shows the next and back
 * buttons again so the user can retry.
 */
package com.jalmetro.yizhong;

import android.view.View;
import android.widget.Toast;

import com.app.util.ToastUtils;

class NetworkErrorTask implements Runnable
{
    final SendCodeCallback parent;
    private final View button;

    NetworkErrorTask(SendCodeCallback owner, View v)
    {
        super();
        parent = owner;
        button = v;
    }

    @Override
    public void run()
    {
        ToastUtils.showToast(parent.parent.view.context, "网络异常,请重试", Toast.LENGTH_SHORT);
        // Both buttons were hidden by NextStepClickListener when the check began; restoring them
        // re-enables retrying and leaving the page.
        button.setVisibility(View.VISIBLE);
        parent.parent.view.header.backButton.setVisibility(View.VISIBLE);
    }


}
