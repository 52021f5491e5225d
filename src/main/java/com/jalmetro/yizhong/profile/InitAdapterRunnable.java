/*
 * Runs once, after the posted delay, to attach the scroll listener and a CommentAdapter4 set to
 * the page's mode.
 */
package com.jalmetro.yizhong.profile;

class InitAdapterRunnable implements Runnable {
	final CommentLayout owner;
	
	InitAdapterRunnable( CommentLayout v ){
		owner = v;
	}
	
	public void run() {
		owner.listView.set_listener( owner.scrollListener );
		owner.replyAdapter = new CommentAdapter4( owner );
		owner.replyAdapter.mode = owner.mode;
		owner.listView.setAdapter( owner.replyAdapter );
	}
}
