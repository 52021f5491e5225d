/*
 * Reports an icon tap on a FollowRowView as onAction with its current item, and does nothing
 * without a listener.
 */
package com.app.widget;

import android.view.View;

class FollowRowButtonClick implements View.OnClickListener{
	final FollowRowView owner;
	FollowRowButtonClick(FollowRowView owner) { this.owner = owner; }
	
	public void onClick(View v) {
		if(owner.listener!=null){
			owner.listener.onAction(owner.item);
		}
	}
}
