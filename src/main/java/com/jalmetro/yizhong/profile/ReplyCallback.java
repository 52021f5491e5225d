/*
 * Result callback for sending a comment reply. Each outcome shows a short toast in the activity
 * reached through dialog's owner chain. It then posts a task to the host's handler that dismisses
 * the progress dialog.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ActionCallback;

class ReplyCallback implements ActionCallback {
	

	final ReplySendCallback dialog;
	
	ReplyCallback(ReplySendCallback dialog) {
		
		this.dialog = dialog;
	}
	

	@Override
	public void onSuccess() {
		
		ToastUtils.showToast(dialog.owner.owner.activity, "回复评论成功", Toast.LENGTH_SHORT);

		dialog.owner.owner.host.handler.post(new SuccessDismissTask(this));
		
		
	}

	@Override
	public void onError(int errCode, String errMsg) {
		
		ToastUtils.showToast(dialog.owner.owner.activity, "回复评论失败", Toast.LENGTH_SHORT);
		
		dialog.owner.owner.host.handler.post(new FailureDismissTask(this));
	}

   
}
