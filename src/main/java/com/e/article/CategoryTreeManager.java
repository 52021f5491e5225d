/*
 * Loads one of three category trees on a background thread and reports it through a ListCallback.
 * The public loading flag blocks new requests and makes a running CategoryTreeThread drop its
 * result; reset clears both the list and the flag.
 */
package com.e.article;

import java.util.ArrayList;

public class CategoryTreeManager {
	public boolean loading = false;
	public ArrayList categories = new ArrayList();
	
	public void reset(){
		categories.clear();
		loading = false;
	}
	
	private void fetchCategoryTree(String url, ListCallback callback){
		if(callback == null)
			throw new RuntimeException("must pass callback!");
		
		// While loading is true, no thread is started and the callback is never called.
		if(loading)
			return;
		
		new CategoryTreeThread(this, url, callback).start();
	}
	
	public void loadCategoryTree(int type, ListCallback callback) {
		// A type other than 1, 2 or 3 starts nothing, so the callback is never called.
		if(type == 1)
			fetchCategoryTree("http://api.server.example:8089/suiyi/api/category/pic_tree", callback);
		else if(type == 2)
			fetchCategoryTree("http://api.server.example:8089/suiyi/api/category/video_tree", callback);
		else if(type == 3)
			fetchCategoryTree("http://api.server.example:8089/suiyi/api/category/paint_tree", callback);
	}
}
