/*
 * After a failed mode 1 delete, closes the progress dialog and leaves the list unchanged.
 */
package com.jalmetro.yizhong.profile;

class DeleteReplyFailRunnable implements Runnable{

	final DeleteReplyCallback owner;
	
	DeleteReplyFailRunnable( DeleteReplyCallback v ){
		owner = v;
	}
	
	public void run() {
		owner.owner.owner.progressDialog.dismiss();
	}
}
