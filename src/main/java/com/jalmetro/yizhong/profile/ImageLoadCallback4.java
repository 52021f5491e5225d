/*
 * Receives the result of a video page load. An error logs its status and ends the grid's refresh
 * as failed; data is cast to a list and handed to an ImageLoadedTask posted on the flipper's
 * handler, which appends it.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

import com.e.article.ListCallback;
import com.app.util.ViewUtils;

class ImageLoadCallback4 implements ListCallback {
	final VideoGridView owner;
	ImageLoadCallback4(VideoGridView owner) {
		this.owner = owner;
	}
	@Override
	public void onError(int status, String message) {
		ViewUtils.log("load images error:"+status+"-"+message);
		owner.gridView.finishRefresh(false);
	}
	@Override
	public boolean onData(Object object) {
		return onImagesLoaded((ArrayList) object);
	}
	public boolean onImagesLoaded(final ArrayList list) {
		owner.flipper.handler.post(new ImageLoadedTask(this, list));
		return true;
	}	
}
