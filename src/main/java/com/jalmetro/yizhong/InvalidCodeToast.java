/*
 * Posted after a failed SMS event; shows an invalid-code toast and makes the recovery page's next
 * and back buttons visible again.
 */
package com.jalmetro.yizhong;

import android.view.View;
import android.widget.Toast;

class InvalidCodeToast implements Runnable {
	final RecoverSmsEventHandler owner;

	InvalidCodeToast(RecoverSmsEventHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(owner.owner.context, "无效验证码", Toast.LENGTH_SHORT).show();
		owner.owner.nextButton.setVisibility(View.VISIBLE);
		owner.owner.titleBar.backButton.setVisibility(View.VISIBLE);
	}
}
