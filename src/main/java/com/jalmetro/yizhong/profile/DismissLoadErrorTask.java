/*
 * After a failed profile load, closes the loading dialog and leaves the page through the normal
 * back path.
 */
package com.jalmetro.yizhong.profile;

class DismissLoadErrorTask implements Runnable{
	final UserLoadCallback owner;

	DismissLoadErrorTask(UserLoadCallback owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		owner.owner.loadingDialog.dismiss();
		owner.owner.backClickListener.onClick(null);
	}
}
