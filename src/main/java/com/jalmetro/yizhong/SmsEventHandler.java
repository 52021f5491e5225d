/*
 * Receives SMSSDK events for the forgot-password page and turns them into UI tasks on the
 * flipper's handler. A successful code request posts CodeSentTask; any non-complete result posts
 * SmsErrorTask.
 */
package com.jalmetro.yizhong;

import com.app.util.ViewUtils;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

class SmsEventHandler extends EventHandler
{
    final ForgotPasswordView view;

    SmsEventHandler(ForgotPasswordView page)
    {
        super();
        view = page;
    }

    @Override
    public void afterEvent(int event, int result, Object data)
    {
        // Only completed results are dispatched by event type; every other result, for any event,
        // takes the error branch.
        if (result == SMSSDK.RESULT_COMPLETE)
        {
            ViewUtils.log("回调完成");
            // 3: verification code submitted
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE)
            {
                //验证成功
                ViewUtils.log("提交验证码成功");
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE)
            {
                // 2: verification code requested
                ViewUtils.log("获取验证码成功");
                // Of the three completed events checked, only this one posts a UI task; the other
                // two are only logged.
                view.flipper.handler.post(new CodeSentTask(this));
            } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES)
            {
                //返回支持发送验证码的国家列表
                ViewUtils.log("返回支持发送验证码的国家列表");
            }

        } else
        {
            // The SDK's data object is handed to the error task, which reads it as a Throwable.
            view.flipper.handler.post(new SmsErrorTask(this, data));
        }
    }


}
