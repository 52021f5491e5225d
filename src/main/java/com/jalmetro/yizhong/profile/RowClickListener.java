/*
 * Forwards every click to MyPageView.onRowClicked, which decides by which row view was tapped.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class RowClickListener implements View.OnClickListener
{
	final MyPageView page;
	
	RowClickListener( MyPageView page ){
		this.page = page;
	}
	@Override
	public void onClick(View v) {
			page.onRowClicked(v);
		
	}

}
