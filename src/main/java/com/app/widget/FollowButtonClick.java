/*
 * Passes an icon tap, with the owner's current item and the tapped view, to onItemClick when a
 * listener is set.
 */
package com.app.widget;

import android.view.View;

class FollowButtonClick implements View.OnClickListener{
	final FollowItemView owner;
	FollowButtonClick(FollowItemView owner) { this.owner = owner; }
	
	public void onClick(View v) {
		if(owner.listener!=null){
			owner.listener.onItemClick(owner.item, v);
		}
	}
}
