/*
 * After a failed mode 3 delete, closes the progress dialog and leaves the list unchanged.
 */
package com.jalmetro.yizhong.profile;

class DeleteRepoFailRunnable implements Runnable{

	final DeleteRepoCallback owner;
	
	DeleteRepoFailRunnable( DeleteRepoCallback v ){
		owner = v;
	}
	
	public void run() {
		owner.owner.owner.progressDialog.dismiss();
	}
}
