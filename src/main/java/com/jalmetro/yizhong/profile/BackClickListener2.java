/*
 * Back control for the fans page: it marks the fan loader as cancelled, then pops that page off
 * its flipper.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

	
	
	final FansView owner;
	
	BackClickListener2( FansView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		owner.fanList.cancelled = true;
		owner.flipper.popPage( owner);
	}

}
