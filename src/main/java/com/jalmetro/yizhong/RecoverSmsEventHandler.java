/*
 * Receives SMSSDK events for the recovery page. A completed code submission posts
 * CodeVerifiedRunnable on the flipper, and other completed events are only logged. Any result that
 * is not complete, for any event, posts InvalidCodeToast.
 */
package com.jalmetro.yizhong;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.app.util.ViewUtils;

/** 验证短信回调 */
class RecoverSmsEventHandler extends EventHandler {
	final RecoverCodeView owner;

	RecoverSmsEventHandler(RecoverCodeView owner) {
		this.owner = owner;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		if (result == SMSSDK.RESULT_COMPLETE) {
			// 回调完成
			ViewUtils.log("回调完成2");
			if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
				// 提交验证码成功
				ViewUtils.log("提交验证码成功2");
				owner.switcher.post(new CodeVerifiedRunnable(this));

			} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
				// 获取验证码成功
				ViewUtils.log("获取重发验证码成功2");

			} else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
				// 返回支持发送验证码的国家列表
				ViewUtils.log("返回支持发送验证码的国家列表2");
			}
		} else {
			// This branch also catches failed resend requests, which show the same invalid-code
			// toast.
			owner.switcher.handler.post(new InvalidCodeToast(this));
		}
	}
}
