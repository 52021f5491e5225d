package com.jalmetro.yizhong.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the "me" page when the update_person broadcast reports a changed profile or login.
 */
class UpdateReceiver extends BroadcastReceiver
{
	final MyPageView page;
	
	UpdateReceiver( MyPageView page ){
		this.page = page;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
			page.refreshUser();
	}

}
