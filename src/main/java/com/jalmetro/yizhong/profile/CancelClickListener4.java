/*
 * Cancel button in the delete menu: closes the popup without deleting anything.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class CancelClickListener4 implements View.OnClickListener{

	final CommentLayout owner;
	
	CancelClickListener4( CommentLayout v ){
		owner = v;
	}
	
	public void onClick(View v) {
		
		owner.popup.dismiss();
	}
}
