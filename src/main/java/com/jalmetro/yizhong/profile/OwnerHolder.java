package com.jalmetro.yizhong.profile;

/**
 * Holds a reference to the article detail view.
 */
class OwnerHolder{

	final ArticleDetailView owner;
	
	OwnerHolder( ArticleDetailView v){
		owner = v;
	}
}
