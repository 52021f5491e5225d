package com.jalmetro.yizhong.profile;

import android.view.View;

class SubmitClickListener implements android.view.View.OnClickListener {

	
	final CommentView owner;
	
	
	SubmitClickListener(CommentView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		// The menu is dismissed before the detail page is pushed for the selected comment's
		// rootTid.
		owner.replyMenu.dismiss();
		owner.host.addPage(new TweetDetailView(owner.activity, owner.host, owner.selected.rootTid));
	}

}
