/*
 * Back action for CommentLayout: pops the page, first marking the image reply manager cancelled in
 * mode 2.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class CommentClickListener2 implements View.OnClickListener{
	
	final CommentLayout owner;
	
	CommentClickListener2( CommentLayout v ){
		owner = v;
	}
	
	public void onClick(View v) {
		
		if( owner.mode == 2 )
			owner.subReplyRepo.cancelled = true;
		owner.parent.popPage(owner);
	}
}
