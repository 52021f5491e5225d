/*
 * Reports a row tap on a MemberView bound to a VideoReply as onSelect with that reply.
 */
package com.app.widget;

import android.view.View;

class ProfileSelectClick implements View.OnClickListener{
	final MemberView owner;
	ProfileSelectClick(MemberView owner) { this.owner = owner; }
	public void onClick(View v) {
		
		if(owner.listener!=null){
			owner.listener.onSelect(owner.profileData);
		}
	}
		
}
