/*
 * Puts a freshly decoded thumbnail into the visible CardItemView bound to the same article and
 * name. Then, if artCache is over its limit, it releases thumbnails of off-screen articles.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.e.article.Article;
import com.app.widget.CardItemView;

class ImageShowRunnable implements Runnable {

	final ImageLoadCallback2 owner;
	private final Object target;
	private final String key;
	
	ImageShowRunnable( ImageLoadCallback2 cb, Object o, String str){
		owner = cb;
		target = o;
		key = str;
	}
	
	public void run() {
		
		View view;
		
		// Only on-screen children are checked; an article that is not shown keeps its bitmap, and
		// the adapter sets it when the row is bound.
		for( int i = 0; i < owner.owner.listView.getChildCount(); ++i ){
			view = owner.owner.listView.getChildAt(i );
			
			if( view instanceof CardItemView ){
				CardItemView cons = (CardItemView)view;
				if( cons.data != null && cons.data == target 
						&& cons.data.thumbnailName != null && cons.data.thumbnailName.equals( key )){
					cons.imageView.setImageBitmap( cons.data.thumbnailBitmap );
					break;
				}
			}
		}
		
		if( !owner.owner.artCache.isOverLimit() )
			return;
		
		// release off-screen thumbnails until the cache is back under its limit
		final int top = owner.owner.listView.getFirstVisiblePosition() - owner.owner.listView.getHeaderViewsCount();
		final int bottom = owner.owner.listView.getLastVisiblePosition(); 
		Article item;
		
		// Starts from the last articles and works toward the top of the list.
		for( int i = owner.owner.dataSource.articles.size() - 1; i > 0; --i ){
			if( i < top || i > bottom ){
				item = (Article)owner.owner.dataSource.articles.get( i );
				owner.owner.recycleItem( item );
				if( !owner.owner.artCache.isOverLimit() )
					break;
			}
		}
	}
}
