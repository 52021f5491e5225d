/*
 * Runs on the host handler after a failed delete. It closes the progress dialog if one was created
 * and shows a failure toast.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;

class DeleteTweetFailRunnable implements Runnable
{
	final DeleteTweetCallback owner;

	DeleteTweetFailRunnable(DeleteTweetCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		if (owner.owner.owner.progressDialog != null)
			owner.owner.owner.progressDialog.dismiss();
		ToastUtils.showToast(owner.owner.owner.activity, "删除失败", Toast.LENGTH_SHORT);
	}
}
