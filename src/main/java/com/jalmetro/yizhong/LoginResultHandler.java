/*
 * Callback for ActivityFlash's profile fetch. On failure it logs the error and opens the login
 * screen; on success it stores the user and continues to the main screen after a one-second delay.
 */
package com.jalmetro.yizhong;

import com.e.article.ListCallback;
import com.e.article.UserProfile;
import com.app.util.ViewUtils;

class LoginResultHandler implements ListCallback
{
    final ActivityFlash activity;

    LoginResultHandler(ActivityFlash flash)
    {
        super();
        activity = flash;
    }

    @Override
    public void onError(int code,String msg)
    {
        ViewUtils.log("获取个人信息失败:" + code + " " + (msg == null ? "null" : msg));
        // Posting to the container runs the navigation on the UI thread regardless of which thread
        // delivered the error.
        activity.container.post(new StartLoginTask(this));
    }

    @Override
    public boolean onData(Object profile)
    {
        // LoginSuccessTask reads this field, so it must be set before that task is posted.
        App.apiClient.currentUser = (UserProfile) profile;
        activity.container.postDelayed(new LoginSuccessTask(this), 1000);
        return false;
    }


}
