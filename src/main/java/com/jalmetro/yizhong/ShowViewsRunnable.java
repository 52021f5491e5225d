/*
 * Makes the submit label and header back button visible again after a failed reset, so both submit
 * and cancel work again.
 */
package com.jalmetro.yizhong;

import android.view.View;

class ShowViewsRunnable implements Runnable {
	final ResetCallback resetCallback;

	ShowViewsRunnable(ResetCallback resetCallback) {
		this.resetCallback = resetCallback;
	}

	@Override
	public void run() {
		this.resetCallback.submitListener.view.submitText
				.setVisibility(View.VISIBLE);
		this.resetCallback.submitListener.view.submitBar.backButton
				.setVisibility(View.VISIBLE);
	}
}
