/*
 * Header click handler that sets the model's cancelled flag, so listeners that check it stop
 * working on the list, then hides any toast and pops this page from the pager.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.app.util.ToastUtils;

class LoadMoreClickListener implements View.OnClickListener{
	final WeiboCommentView owner;
	LoadMoreClickListener(WeiboCommentView owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		owner.model.cancelled=true;
		ToastUtils.cancelToast();
		owner.pager.popPage(owner);
		
	}
}
