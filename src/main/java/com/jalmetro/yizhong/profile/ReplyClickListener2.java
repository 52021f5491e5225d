/*
 * Closes the popup and opens soft input prefilled with an @ mention of the selected comment's
 * nickname. The entered text goes to ReplyInputCallback.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class ReplyClickListener2 implements View.OnClickListener {

	final CommentView2 owner;

	ReplyClickListener2(CommentView2 commentView) {
		owner = commentView;
	}

	public void onClick(View v) {
		owner.popup.dismiss();
		owner.activity.openSoftInput((new StringBuilder("@"))
				.append(owner.selected.nickname).append(" ：").toString(),
				new ReplyInputCallback(this));
	}

}
