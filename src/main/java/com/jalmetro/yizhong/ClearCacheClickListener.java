/*
 * Dismisses activity.shareDialog when tapped, and changes nothing else despite its name.
 */
package com.jalmetro.yizhong;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {
	final ActivityMain activity;

	ClearCacheClickListener(ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
	}
}
