/*
 * Feeds the article list. Each row is a CardItemView bound to the article at its position in the
 * layout's dataSource. The thumbnail is shown from memory when the article already holds it, or
 * else requested from the shared cache helper. The row count follows the article list size, so
 * anything that changes that list must call notifyDataSetChanged afterwards.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.e.article.Article;
import com.app.widget.CardItemView;
import com.jalmetro.yizhong.App;

class ArtAdapter extends BaseAdapter{
	
	final ArtListLayout owner;
	
	ArtAdapter( ArtListLayout l ){
		owner = l;
	}
	
	private void loadImage( CardItemView view ){
		
		// Clearing first stops a reused row from showing the previous article's bitmap while the
		// new one is fetched.
		view.imageView.setImageBitmap( null );
		
		if( view.data == null )
			return;
		
		if( view.data.thumbnailBitmap != null ){
			view.imageView.setImageBitmap( view.data.thumbnailBitmap );
		}else{
			view.imageView.setBackgroundColor( 0xffeeeeee );
			// Without a thumbnail name nothing is requested; otherwise ImageLoadCallback2 hears
			// when the file is ready, with the article as its tag.
			if( view.data.thumbnailName != null )
			App.cacheHelper.load( view.data.thumbnailUrl, 
					App.thumbDir.getAbsolutePath(), view.data.thumbnailName, 
					owner.imageCallback, view.data );
		}
		
	}
   
    public int getCount() {
        return owner.dataSource.articles.size();
    }
 
    public Object getItem(int position) {
        return null;
    }
 
    public long getItemId(int position) {
        return 0;
    }
 
    public View getView(int position, View convertView, ViewGroup parent) {
       
    	View v;
    	
    	if( convertView == null )
    		v = new CardItemView( owner.activity, owner.itemListener );
    	else
    		v = convertView;
    	 
        CardItemView view = (CardItemView)v;
        view.set_basic_data( (Article)owner.dataSource.articles.get( position ));
        loadImage( view );
        return v;
    }
}
