/*
 * After a mode 2 delete succeeds, removes selectedSubReply from subReplyList and returns its
 * avatar to the cache. It then refreshes the adapter and shows an empty message when no replies
 * remain.
 */
package com.jalmetro.yizhong.profile;

class DeleteSubReplySuccessRunnable implements Runnable{

	final DeleteSubReplyCallback owner;
	
	DeleteSubReplySuccessRunnable( DeleteSubReplyCallback v ){
		owner = v;
	}
	
	public void run() {
		owner.owner.owner.progressDialog.dismiss();
		owner.owner.owner.subReplyList.remove( owner.owner.owner.selectedSubReply );
		owner.owner.owner.recycleSubReply( owner.owner.owner.selectedSubReply );
		owner.owner.owner.replyAdapter.notifyDataSetChanged();
		
		if( owner.owner.owner.subReplyList.isEmpty()){
			owner.owner.owner.listView.showMessage( "无评论" );
		}
		
	}
}
