/*
 * Tapping an article card pushes an ArticleDetailView for that article onto the same page flipper.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.Article;
import com.app.widget.CardListener;

class ItemSelectListener implements CardListener {

	final ArtListLayout owner;
	
	ItemSelectListener( ArtListLayout l ){
		owner = l;
	}
	
	public void onCardClick(Article v) {
		ArticleDetailView view = new ArticleDetailView( owner.activity, owner.parent, v );
		owner.parent.addPage( view );
	}

}
