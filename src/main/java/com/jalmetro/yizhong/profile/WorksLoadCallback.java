/*
 * Stores the fetched works list on the page and posts LoadWorkImagesTask to request their
 * thumbnails; load errors are ignored.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

import com.app.util.ViewUtils;
import com.e.article.ListCallback;

class WorksLoadCallback implements ListCallback{
	final UserProfileView owner;

	WorksLoadCallback(UserProfileView owner) {
		this.owner=owner;
	}

	@Override
	public void onError(int code, String message) {
	}

	@Override
	public boolean onData(Object o) {
		return onWorksLoaded((ArrayList)o);
	}

	public boolean onWorksLoaded(ArrayList list){
		owner.works=list;
		// The list must be non-null, since its size is read at once.
		ViewUtils.log("获取个人作品数目:"+owner.works.size());
		owner.flipper.handler.post(new LoadWorkImagesTask(this));
		return false;
	}
}
