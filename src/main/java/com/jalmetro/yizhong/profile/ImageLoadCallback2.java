/*
 * Runs when a thumbnail file is ready. It finds the same article object in dataSource, decodes the
 * file through artCache, and posts an ImageShowRunnable to put the bitmap on screen.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.e.article.Article;

class ImageLoadCallback2 implements ImageCallback {

	final ArtListLayout owner;
	
	ImageLoadCallback2( ArtListLayout l ){
		owner = l;
	}
	
	public void onSuccess( String name, Object data) {

		for( int i = 0; !owner.dataSource.cancelled && i < owner.dataSource.articles.size(); ++i ){
			Article article = (Article)owner.dataSource.articles.get( i );
			// Matches by identity and name, and skips articles that already hold a bitmap, so each
			// file is decoded at most once per article.
			if( article == data && article.thumbnailName.equals( name) && article.thumbnailBitmap == null ){
				article.thumbnailBitmap = owner.artCache.decodeCachedFile( article.thumbnailPath, ViewUtils.screenWidth, ViewUtils.screenWidth);
				owner.parent.handler.post( new ImageShowRunnable( this, data, name ));
				break;
			}
		}
	}

	public void onFailure( String name, Object data) {
	}

}
