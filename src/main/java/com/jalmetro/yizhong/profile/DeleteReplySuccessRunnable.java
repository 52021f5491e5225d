/*
 * After a mode 1 delete succeeds, removes selectedReply from replyList and returns its avatar to
 * the cache. It then refreshes the adapter and shows an empty message when no comments remain.
 */
package com.jalmetro.yizhong.profile;

class DeleteReplySuccessRunnable implements Runnable{

	final DeleteReplyCallback owner;
	
	DeleteReplySuccessRunnable( DeleteReplyCallback v ){
		owner = v;
	}
	
	public void run() {
		owner.owner.owner.progressDialog.dismiss();
		owner.owner.owner.replyList.remove( owner.owner.owner.selectedReply );
		owner.owner.owner.recycleReply( owner.owner.owner.selectedReply );
		owner.owner.owner.replyAdapter.notifyDataSetChanged();

		if( owner.owner.owner.replyList.isEmpty()){
			owner.owner.owner.listView.showMessage( "无评论" );
		}
		
	}
}
