package com.jalmetro.yizhong.profile;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.Lookpicture;

/**
 * Holds a reference to the article detail view. It is the page's "weber" script object: the script
 * ArticleDetailView.loadContent injects hands it every image of the article and each image tap.
 */
class OwnerHolder{

	final ArticleDetailView owner;
	
	OwnerHolder( ArticleDetailView v){
		owner = v;
	}
	
	/**
	 * One call per image, in page order; PageLoadClient empties the list when a page starts.
	 */
	@JavascriptInterface
	public void add_url( String url){
		owner.imageUrls.add( url);
	}
	
	/**
	 * A tapped image opens the article's images full screen, starting at the tapped one.
	 */
	@JavascriptInterface
	public void on_click( String url){
		String[] urls = new String[owner.imageUrls.size()];
		String[] names = new String[owner.imageUrls.size()];
		for( int i = 0; i < urls.length; i++){
			urls[i] = owner.imageUrls.get( i);
			names[i] = urls[i].substring( urls[i].lastIndexOf('/') + 1);
		}
		Intent intent = new Intent( owner.activity, Lookpicture.class);
		intent.putExtra( "index", Math.max( 0, owner.imageUrls.indexOf( url)));
		intent.putExtra( "names", names);
		intent.putExtra( "dir", App.pictureDir.getAbsolutePath());
		intent.putExtra( "urls", urls);
		intent.putExtra( "show_page_number", true);
		owner.activity.launchIntent( intent);
	}
	
	/**
	 * Called after the last add_url; the list is complete by then and needs nothing more.
	 */
	@JavascriptInterface
	public void reset_data_callback(){
	}
}
