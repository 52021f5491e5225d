/*
 * Link listener for CommentLayout whose user clicks and URL clicks both do nothing.
 */
package com.jalmetro.yizhong.profile;

import com.pelsarix.OnLinkListener;

class NoopLoginListener  implements OnLinkListener{
	
	final CommentLayout owner;
	
	NoopLoginListener( CommentLayout v){
		owner = v;
	}
	
	public void onUserClick(int userId) {

	}
	
	public void onUrlClick(String url) {

	}
}
