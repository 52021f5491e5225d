/*
 * Handles the outcome of the reset request. Success shows a toast and posts FinishRunnable to
 * close the page. An error posts ShowViewsRunnable to bring back the hidden submit and back
 * controls, then shows a network toast for code -1 and the returned message for any other code.
 */
package com.jalmetro.yizhong;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ActionCallback;

class ResetCallback implements ActionCallback {
	final SubmitClickListener submitListener;

	ResetCallback(SubmitClickListener listener) {
		this.submitListener = listener;
	}

	@Override
	public void onSuccess() {
		ToastUtils.showToast(submitListener.view.context, "重置密码成功", Toast.LENGTH_SHORT);
		submitListener.view.flipper.handler.post(new FinishRunnable(this));
	}

	@Override
	public void onError(int code, String message) {
		submitListener.view.flipper.handler.post(new ShowViewsRunnable(this));
		if (code == -1) {
			ToastUtils.showToast(submitListener.view.context, "网络异常,请重试", Toast.LENGTH_SHORT);
		} else {
			ToastUtils.showToast(submitListener.view.context, message, Toast.LENGTH_SHORT);
		}
	}
}
