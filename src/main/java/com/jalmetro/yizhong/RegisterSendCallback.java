/*
 * Acts on the registration check: 0 requests the SMS code and posts SendingCodeRunnable. 1 posts
 * UsernameTakenRunnable, and any other value posts NetworkErrorRunnable; these last two also get
 * the hidden next button.
 */
package com.jalmetro.yizhong;

import android.view.View;

import cn.smssdk.SMSSDK;

import com.e.article.IntCallback;

class RegisterSendCallback implements IntCallback {
	final RegisterPhoneNextListener owner;
	private final View view;

	RegisterSendCallback(RegisterPhoneNextListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onResult(int value) {
		if (value == 0) {
			/* 未注册,第二步,获取验证码 */
			SMSSDK.getVerificationCode("86", owner.owner.phone);
			owner.owner.switcher.handler.post(new SendingCodeRunnable(this));
		} else if (value == 1) {
			/* 已注册 */
			owner.owner.switcher.handler.post(new UsernameTakenRunnable(this, view));
		} else {
			owner.owner.switcher.handler.post(new NetworkErrorRunnable(this, view));
		}
	}
}
