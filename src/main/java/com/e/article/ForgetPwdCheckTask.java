/*
 * Posts a username to the forgot-password check endpoint on a background thread and passes the
 * server's raw status code to the callback. The manager's disabled flag is read after the request
 * and suppresses the callback when set.
 */
package com.e.article;

import org.json.JSONObject;

import com.app.util.HttpClient2;
import com.common.net.LogUtil;
import com.app.util.RequestParams;

class ForgetPwdCheckTask extends Thread {

    private final String username;
    private final IntCallback callback;
    final PasswordManager manager;

    ForgetPwdCheckTask(PasswordManager manager, String username, IntCallback callback) {
        super();
        this.manager = manager;
        this.username = username;
        this.callback = callback;
    }

    public void run() {
        try {
            RequestParams rp = new RequestParams();
            rp.put("username", username);

            String result = HttpClient2.post("http://www.demo-host.example:8089/suiyi/api/mobilecode/forgetPwd", rp.build());
            LogUtil.log("find pwd check result:" + result);

            JSONObject ob = new JSONObject(result);
            int status = -1;
            if (ob.has("status"))
                status = ob.getInt("status");

            // The status is forwarded unchanged, so a missing status field and an exception both
            // reach the caller as -1.
            if (!manager.disabled)
                callback.onResult(status);
        } catch (Exception e) {
            if (!manager.disabled)
                callback.onResult(-1);
        }
    }
}
