/*
 * Runs when the username check reports that the user does not exist. It shows a toast and shows
 * the next and back buttons again so another number can be entered.
 */
package com.jalmetro.yizhong;

import android.view.View;
import android.widget.Toast;

import com.app.util.ToastUtils;

class UserNotExistTask implements Runnable
{
    final SendCodeCallback parent;
    private final View button;

    UserNotExistTask(SendCodeCallback owner, View v)
    {
        super();
        parent = owner;
        button = v;
    }

    @Override
    public void run()
    {
        ToastUtils.showToast(parent.parent.view.context, "此用户名不存在", Toast.LENGTH_SHORT);
        // Reverses the hiding done by NextStepClickListener when the check started, re-enabling
        // submit and back.
        button.setVisibility(View.VISIBLE);
        parent.parent.view.header.backButton.setVisibility(View.VISIBLE);
    }


}
