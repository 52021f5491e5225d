package com.jalmetro.yizhong;

import cn.smssdk.EventHandler;
import com.app.util.ViewUtils;

class VerifyCodeSmsEventHandler extends EventHandler {
    final RegisterVerifyCodeView owner;
    VerifyCodeSmsEventHandler(RegisterVerifyCodeView view) {
        this.owner = view;
    }

    @Override
    public void afterEvent(int type, int result, Object data) {
        if (result == -1) {
            ViewUtils.log("回调完成2");

            if (type == 3) {
                ViewUtils.log("提交验证码成功2");
                owner.flipper.post(new NextStepRunnable(this));
            } else if (type == 2) {
                ViewUtils.log("获取重发验证码成功2");

            } else if (type == 1) {
                ViewUtils.log("返回支持发送验证码的国家列表2");

            }
        } else {
            owner.flipper.handler.post(new InvalidCodeRunnable(this));
            return;
        }
    }
}
