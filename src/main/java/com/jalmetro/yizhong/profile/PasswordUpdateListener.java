/*
 * Handles the password change reply. Success posts PasswordSavedTask carrying the hashed new
 * password. Failure logs the code and message, shows a toast and posts DismissPasswordTask.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.pelsarix.FlipPage;
import com.app.util.ToastUtils;
import com.app.util.ViewUtils;
import com.e.article.ActionCallback;

class PasswordUpdateListener implements ActionCallback
{
	final PasswordEditDialog owner;
	private final FlipPage callback;
	private final String newPassword;

	PasswordUpdateListener(PasswordEditDialog owner, FlipPage callback, String newPassword)
	{
		this.owner = owner;
		this.callback = callback;
		this.newPassword = newPassword;
	}

	@Override
	public void onSuccess()
	{
		owner.owner.owner.flipper.handler.post(new PasswordSavedTask(this, callback,
		newPassword));
	}

	@Override
	public void onError(int code, String msg)
	{
		ViewUtils.log((new StringBuilder("update person pwd error:"))
				.append(code).append(" - ").append(msg).toString());
		// A positive code shows the server's msg; zero or a negative code, such as -1, shows a
		// fixed message.
		ToastUtils.showToast(owner.owner.owner.activity,
				code > 0 ? msg : "\u4FEE\u6539\u5BC6\u7801\u5931\u8D25", Toast.LENGTH_SHORT);
		owner.owner.owner.flipper.handler.post(new DismissPasswordTask(this));
	}
}
