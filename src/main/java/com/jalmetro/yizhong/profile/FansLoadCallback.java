/*
 * Receives the results of a fans load and passes them to the flipper's handler. An error posts a
 * runnable that stops loading and logs the code and message. Data is cast to ArrayList and posted
 * to a list updater, and true is always returned.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

import com.app.util.ViewUtils;
import com.e.article.ListCallback;

class FansLoadCallback implements ListCallback {
	
	final FansView owner;
	
	FansLoadCallback(FansView owner) {
		
		this.owner = owner;
	}

	@Override
	public void onError(int errCode, String errMsg) {

		owner.flipper.handler.post(new StopLoadingRunnable( this));
		ViewUtils.log( "load fans error:" + errCode + " -- " + errMsg);
	}

	@Override
	public boolean onData(Object data) {

		return onLoaded((ArrayList) data);
	}
	
	public boolean onLoaded(ArrayList items) {
		
		owner.flipper.handler.post(new LoadedListUpdater( this, items));
		return true;
	}

}
