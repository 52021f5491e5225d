/*
 * Turns drag start into onRefresh and drag move into onLoadMore on the owner's actionListener,
 * which must not be null.
 */
package com.app.widget;

import com.pelsarix.OnMonopolyListener;

class WeiboItemForwarder implements OnMonopolyListener{
	final WeiboItemView owner;
	WeiboItemForwarder(WeiboItemView owner) { this.owner = owner; }
	
	@Override
	public void onDragStart(){
		this.owner.actionListener.onRefresh();
	}
	@Override
	public void onDragMove(){
		this.owner.actionListener.onLoadMore();
	}
}
