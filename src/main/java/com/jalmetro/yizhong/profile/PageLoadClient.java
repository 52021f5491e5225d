package com.jalmetro.yizhong.profile;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client that ties page start and finish to the owning detail view.
 */
class PageLoadClient extends WebViewClient{
	
	final ArticleDetailView owner;
	
	PageLoadClient( ArticleDetailView v){
		owner = v;
	}

	/**
	 * Content is loaded only after the page has finished, so it does not run before the page
	 * exists.
	 */
	public void onPageFinished (WebView view, String url){
		super.onPageFinished( view , url );
		owner.loadContent();
	}
	
	/**
	 * Clears imageUrls on every page start, so a reload begins with an empty image list.
	 */
	public void onPageStarted (WebView view, String url, Bitmap favicon){
		super.onPageStarted( view, url , favicon);
		owner.imageUrls.clear();
	}
}
