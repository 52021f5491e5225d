/*
 * Receives the profile load result. On error it posts the dismiss-and-leave task and shows a
 * failure toast; on success it stores the user, records its starting relation, starts fetching
 * works and posts the layout refresh.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ListCallback;
import com.e.article.UserProfile;

class UserLoadCallback implements ListCallback{
	final UserProfileView owner;

	UserLoadCallback(UserProfileView owner) {
		this.owner=owner;
	}

	@Override
	public void onError(int code, String message) {
		owner.flipper.handler.post(new DismissLoadErrorTask(this));
		ToastUtils.showToast(owner.activity, "加载失败", Toast.LENGTH_SHORT);
	}

	public boolean onUserLoaded(UserProfile user){
				owner.userHolder.currentUser=user;
				
				// This snapshot is what BackClickListener3 compares against when choosing between
				// onSuccess and onError(-2).
				owner.followState=owner.userHolder.currentUser.relation;
				//开始去后台取用户上传作品
				owner.userHolder.getTopics(owner.userId,owner.worksLoadCallback);
				owner.flipper.handler.post(new RefreshProfileTask(this));
		return false;
	}

	@Override
	public boolean onData(Object o) {
		return onUserLoaded((UserProfile)o);
	}

}
