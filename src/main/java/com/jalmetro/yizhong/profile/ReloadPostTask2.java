package com.jalmetro.yizhong.profile;

/**
 * Runnable that requests the profile for the page's userId from the user holder, reporting to
 * userLoadCallback.
 */
class ReloadPostTask2 implements Runnable{
	final UserProfileView owner;
	ReloadPostTask2(UserProfileView owner){
		this.owner=owner;
	}
	@Override
	public void run() {
		owner.userHolder.getUserInfo(owner.userId,owner.userLoadCallback);
	}
}
