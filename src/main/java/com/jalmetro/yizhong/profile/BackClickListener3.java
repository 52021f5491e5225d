/*
 * Handles leaving the profile page: it marks pending account work cancelled, tells the optional
 * listener whether the follow relation changed since the user loaded, then hands this page to
 * flipper.popPage.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class BackClickListener3 implements View.OnClickListener{
	final UserProfileView profile;
	BackClickListener3(UserProfileView profileView) {
		this.profile=profileView;
	}
	@Override
	public void onClick(View v) {
		profile.userHolder.cancelled=true;
		//关注状态有变化时通知回调
		if(profile.listener!=null){
			if(profile.followState!=-1){
				if(profile.followState!=profile.userHolder.currentUser.relation){
					profile.listener.onError(-2,null);
				}
				else{
					profile.listener.onSuccess();
				}
			}
		}
		profile.flipper.popPage(profile);
	}
}
