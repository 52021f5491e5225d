/*
 * Listens to SMS SDK events for the verification page. An accepted code posts NextStepRunnable on
 * the flipper. A completed resend request or country-list event is only logged.
 */
package com.jalmetro.yizhong;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import com.app.util.ViewUtils;

class VerifyCodeSmsEventHandler extends EventHandler {
    final RegisterVerifyCodeView owner;
    VerifyCodeSmsEventHandler(RegisterVerifyCodeView view) {
        this.owner = view;
    }

    @Override
    public void afterEvent(int type, int result, Object data) {
        if (result == SMSSDK.RESULT_COMPLETE) {
            ViewUtils.log("回调完成2");

            if (type == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                ViewUtils.log("提交验证码成功2");
                // Posted through the flipper itself, unlike the failure path, which uses its
                // handler.
                owner.flipper.post(new NextStepRunnable(this));
            } else if (type == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                ViewUtils.log("获取重发验证码成功2");

            } else if (type == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                ViewUtils.log("返回支持发送验证码的国家列表2");

            }
        } else {
            // Any result other than complete, including a resend failure, is reported as an
            // invalid code and makes the buttons visible again.
            owner.flipper.handler.post(new InvalidCodeRunnable(this));
            return;
        }
    }
}
