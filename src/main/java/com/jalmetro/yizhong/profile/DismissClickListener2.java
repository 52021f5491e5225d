/*
 * Closes the comment view's popup when clicked and does nothing else.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {

	final CommentView2 owner;

	DismissClickListener2(CommentView2 commentView) {
		owner = commentView;
	}

	public void onClick(View v) {
		owner.popup.dismiss();
	}
}
