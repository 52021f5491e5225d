/*
 * Reports a tap on a FollowRowView row as onSelect with its current item, and does nothing without
 * a listener.
 */
package com.app.widget;

import android.view.View;

class FollowRowSelectClick implements View.OnClickListener{
	final FollowRowView owner;
	FollowRowSelectClick(FollowRowView owner) { this.owner = owner; }
	
	public void onClick(View v) {
		if(owner.listener!=null){
			owner.listener.onSelect(owner.item);
		}
	}
}
