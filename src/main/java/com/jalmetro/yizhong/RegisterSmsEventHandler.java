/*
 * Listens to SMS SDK events for the phone-entry page. When a request for a verification code
 * completes, it posts SendCodeSuccessRunnable through owner.switcher's handler. Other completed
 * events are only logged.
 */
package com.jalmetro.yizhong;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import com.app.util.ViewUtils;

class RegisterSmsEventHandler extends EventHandler {
    final RegisterPhoneView owner;
    RegisterSmsEventHandler(RegisterPhoneView view) {
        this.owner = view;
    }

    @Override
    public void afterEvent(int type, int result, Object data) {
        if (result == SMSSDK.RESULT_COMPLETE) {
            ViewUtils.log("回调完成");

            if (type == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                ViewUtils.log("提交验证码成功");

            } else if (type == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                ViewUtils.log("获取验证码成功");
                this.owner.switcher.handler.post(new SendCodeSuccessRunnable(this));

            } else if (type == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                ViewUtils.log("返回支持发送验证码的国家列表");

            }
        } else {
            // Every result other than complete, whatever the event type, goes to SmsErrorRunnable
            // with the SDK's data object, and the view changes happen on the handler's thread.
            owner.switcher.handler.post(new SmsErrorRunnable(this, data));
            return;
        }
    }
}
