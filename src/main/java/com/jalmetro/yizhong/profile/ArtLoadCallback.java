/*
 * Receives article-list load results and passes them to the page flipper's handler instead of
 * touching the list directly. A page of items becomes an AddItemsRunnable, and an error becomes a
 * LoadFailRunnable that ends the load as failed.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

import com.app.util.ViewUtils;
import com.e.article.ListCallback;

class ArtLoadCallback implements ListCallback {

	final ArtListLayout owner;
	
	ArtLoadCallback( ArtListLayout l ){
		owner = l;
	}
	
	public void onError(int code, String message) {
		ViewUtils.log( "load art error:"+code+"  "+message);
		owner.parent.handler.post( new LoadFailRunnable( this ));
	}

	public boolean onData(Object v) {
		return onDataLoaded( (ArrayList)v );
	}
	
	public boolean onDataLoaded( ArrayList items ) {
		
		ViewUtils.log( "data size:"+items.size());
		owner.parent.handler.post( new AddItemsRunnable( this, items ));
		// Always reports the data as accepted.
		return true;
	}
}
