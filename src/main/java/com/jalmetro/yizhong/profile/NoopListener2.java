package com.jalmetro.yizhong.profile;

import com.pelsarix.OnLinkListener;

/**
 * Link listener whose user-click and url-click handlers do nothing.
 */
class NoopListener2 implements OnLinkListener{
	final WeiboCommentView owner;
	NoopListener2(WeiboCommentView owner){
		this.owner=owner;
	}
	@Override
	public void onUserClick(int userId) {

	}

	@Override
	public void onUrlClick(String url) {

	}

}
