/*
 * Click handler that opens the activity's image selector only when App.requestQueue reports
 * sendState 0; in any other state the click does nothing.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.App;

class LoginCheckClickListener implements View.OnClickListener
{
	final WeiboFeedView outer;

	LoginCheckClickListener(WeiboFeedView outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(View v)
	{
		if (App.requestQueue.sendState == 0)
			outer.activity.openImageSelector();
	}
}
