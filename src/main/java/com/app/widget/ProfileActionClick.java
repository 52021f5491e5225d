/*
 * Reports an avatar tap on a MemberView bound to a VideoReply as onAction with that reply.
 */
package com.app.widget;

import android.view.View;

class ProfileActionClick implements View.OnClickListener{
	final MemberView owner;
	ProfileActionClick(MemberView owner) { this.owner = owner; }
	public void onClick(View v) {
		
		if(owner.listener!=null){
			owner.listener.onAction(owner.profileData);
		}
	}
		
}
