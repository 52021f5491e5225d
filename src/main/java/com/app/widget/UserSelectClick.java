/*
 * Reports a row tap on a MemberView bound to an ImageReply as onSelect with that reply.
 */
package com.app.widget;

import android.view.View;

class UserSelectClick implements View.OnClickListener{
	final MemberView owner;
	UserSelectClick(MemberView owner) { this.owner = owner; }
	public void onClick(View v) {
		
		if(owner.listener!=null){
			owner.listener.onSelect(owner.memberData);
		}
	}
		
}
