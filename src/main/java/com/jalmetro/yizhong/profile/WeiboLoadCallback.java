/*
 * List-load callback for the post list that does not touch views itself. Data is handed to an
 * AddWeiboItemsTask and errors to a HideLoadingTask, both posted on the pager's handler. onData
 * casts the result to an ArrayList, and addItems always returns true.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;
import com.e.article.ListCallback;

import java.util.ArrayList;

class WeiboLoadCallback implements ListCallback{
	final WeiboCommentView owner;
	WeiboLoadCallback(WeiboCommentView owner){
		this.owner=owner;
	}
	@Override
	public void onError(int code, String message) {
		owner.pager.handler.post(new HideLoadingTask(this));
		ViewUtils.log("load weibo error:"+code+"---"+message);
	}

	@Override
	public boolean onData(Object data) {
		return this.addItems((ArrayList)data);
	}
	
	public boolean addItems(ArrayList list){
		owner.pager.handler.post(new AddWeiboItemsTask(this,list));
		return true;
	}
	
}
