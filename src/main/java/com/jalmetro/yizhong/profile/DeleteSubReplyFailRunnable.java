/*
 * After a failed mode 2 delete, closes the progress dialog and leaves the reply list unchanged.
 */
package com.jalmetro.yizhong.profile;

class DeleteSubReplyFailRunnable implements Runnable{

	final DeleteSubReplyCallback owner;
	
	DeleteSubReplyFailRunnable( DeleteSubReplyCallback v ){
		owner = v;
	}
	
	public void run() {
		owner.owner.owner.progressDialog.dismiss();
	}
}
