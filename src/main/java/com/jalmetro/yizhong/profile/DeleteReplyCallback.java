/*
 * Result of deleting a mode 1 comment. It shows a toast, then posts to the handler a runnable that
 * either removes the comment from the list or, on error, only closes the progress dialog.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ActionCallback;

class DeleteReplyCallback implements ActionCallback{

	final DeleteClickListener2 owner;
	
	DeleteReplyCallback( DeleteClickListener2 v ){
		owner = v;
	}
	
	public void onSuccess() {
		ToastUtils.show( owner.owner.activity, "删除评论成功", Toast.LENGTH_SHORT );
		owner.owner.parent.handler.post( new DeleteReplySuccessRunnable( this ));
	}

	public void onError(int code, String msg) {
		
		ToastUtils.show( owner.owner.activity, "删除评论失败", Toast.LENGTH_SHORT );
		owner.owner.parent.handler.post( new DeleteReplyFailRunnable( this ));
	}
}
