/*
 * Carries the result of a list load back to the owning view's handler: errors are logged and post
 * a failure task, and loaded data is logged and posted as a refresh task.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

import com.e.article.ListCallback;
import com.app.util.ViewUtils;

class GalleryLoadCallback implements ListCallback
{
	final GalleryTabView owner;
	
	GalleryLoadCallback(GalleryTabView owner){this.owner=owner;}
	
	@Override
	public void onError(int errorCode, String errorMessage)
	{
		ViewUtils.log("load tupian tree error:"+errorMessage);
		owner.host.handler.post(new GalleryLoadFailedTask(this));
	}
	
	@Override
	public boolean onData(Object obj){return onDataLoaded((ArrayList)obj);}

	public boolean onDataLoaded(ArrayList list)
	{
		ViewUtils.log("data size:"+list.size());
		owner.host.handler.post(new GalleryRefreshTask(this, list));
		return false;
	}
}
