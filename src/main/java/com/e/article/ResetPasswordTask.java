/*
 * Submits a new password for a username on a background thread and reports success or the server's
 * error to the callback. The manager's disabled flag is read after the response and decides
 * whether the callback runs at all.
 */
package com.e.article;

import org.json.JSONObject;

import com.app.util.HttpClient2;
import com.common.net.LogUtil;
import com.app.util.RequestParams;

class ResetPasswordTask
        extends Thread {

    final PasswordManager manager;
    private final String password;
    private final String username;
    private final ActionCallback callback;

    ResetPasswordTask(PasswordManager passwordManager, String password, String username, ActionCallback actionCallback) {
        super();
        manager = passwordManager;
        this.password = password;
        this.username = username;
        callback = actionCallback;
    }

    public void run() {
        try {
            String result;
            JSONObject object;
            RequestParams params = new RequestParams();
            // The same value fills both password fields, so the confirmation always matches.
            params.put("confirm_password", password);
            params.put("password", password);
            params.put("username", username);
            // Any network or JSON failure jumps to the catch, which logs it and reports -1.
            result = HttpClient2.post("http://www.demo-host.example:8089/suiyi/api/members/forgetPwd", params.build());

            LogUtil.log("find pwd result:" + result);
            object = new JSONObject(result);
            int status = -1;
            if (object.has("status"))
                status = object.getInt("status");
            // A missing status field keeps -1 and therefore takes the error branch.
            if (!manager.disabled)
                if (status == 0) {
                    callback.onSuccess();
                } else
                    callback.onError(status, object.getString("msg"));
        } catch (Exception e) {
            LogUtil.log((new StringBuilder()).append("find password error:").append(e.toString()).toString());
            // This passes e.getMessage(), which may be null, rather than e.toString().
            if (!manager.disabled)
                callback.onError(-1, e.getMessage());
        }
    }

}
