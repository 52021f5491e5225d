/*
 * Reports a tap on a FollowItemView row as onItemSelect with the row's current item, and does
 * nothing without a listener.
 */
package com.app.widget;

import android.view.View;

class FollowRowClick implements View.OnClickListener{
	final FollowItemView owner;
	FollowRowClick(FollowItemView owner) { this.owner = owner; }
	
	public void onClick(View v) {
		if(owner.listener!=null){
			owner.listener.onItemSelect(owner.item);
		}
	}
}
