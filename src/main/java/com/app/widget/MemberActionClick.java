/*
 * Reports an avatar tap on a MemberView bound to an ArticleReply as onAction with that reply.
 */
package com.app.widget;

import android.view.View;

class MemberActionClick implements View.OnClickListener{
	final MemberView owner;
	MemberActionClick(MemberView owner) { this.owner = owner; }
	public void onClick(View v) {
		
		if(owner.listener!=null){
			owner.listener.onAction(owner.entryData);
		}
	}
		
}
