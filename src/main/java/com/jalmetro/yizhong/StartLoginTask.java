/*
 * Opens ActivityLogin from the flash activity for a result, with a slide-in transition.
 */
package com.jalmetro.yizhong;

import android.content.Intent;

class StartLoginTask implements Runnable
{
    final LoginResultHandler handler;

    StartLoginTask(LoginResultHandler resultHandler)
    {
        super();
        handler = resultHandler;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent();
        intent.setClass(handler.activity.context, ActivityLogin.class);
        // The result returns to the flash activity under request code 8000.
        handler.activity.startActivityForResult(intent, 8000);
        // The same slide pair is used as in LoginSuccessTask, so both exits from the flash screen
        // look alike.
        handler.activity.overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
    }


}
