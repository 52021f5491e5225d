/*
 * Builds the profile views, fills them from the loaded user and closes the loading dialog, in that
 * order since bindUser writes into views buildLayout creates.
 */
package com.jalmetro.yizhong.profile;

class RefreshProfileTask implements Runnable{
	final UserLoadCallback owner;

	RefreshProfileTask(UserLoadCallback owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		owner.owner.buildLayout();
		owner.owner.bindUser();
		owner.owner.loadingDialog.dismiss();
	}
}
