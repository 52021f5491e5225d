/*
 * Posted after a successful reset, it pops the reset page off its flipper, closing the screen.
 */
package com.jalmetro.yizhong;

class FinishRunnable implements Runnable {
	final ResetCallback resetCallback;

	FinishRunnable(ResetCallback resetCallback) {
		this.resetCallback = resetCallback;
	}

	@Override
	public void run() {
		this.resetCallback.submitListener.view.flipper
				.popPage(this.resetCallback.submitListener.view);
	}
}
