/*
 * Reports an avatar tap on a MemberView bound to an ImageReply as onAction with that reply.
 */
package com.app.widget;

import android.view.View;

class UserActionClick implements View.OnClickListener{
	final MemberView owner;
	UserActionClick(MemberView owner) { this.owner = owner; }
	public void onClick(View v) {
		
		if(owner.listener!=null){
			owner.listener.onAction(owner.memberData);
		}
	}
		
}
