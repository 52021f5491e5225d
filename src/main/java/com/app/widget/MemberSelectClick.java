/*
 * Reports a row tap on a MemberView bound to an ArticleReply as onSelect with that reply.
 */
package com.app.widget;

import android.view.View;

class MemberSelectClick implements View.OnClickListener{
	final MemberView owner;
	MemberSelectClick(MemberView owner) { this.owner = owner; }
	public void onClick(View v) {
		
		if(owner.listener!=null){
			owner.listener.onSelect(owner.entryData);
		}
	}
		
}
