/*
 * After a mode 3 delete succeeds, removes selectedRepo from repoList and returns its avatar to the
 * cache. It then refreshes the adapter and shows an empty message when no comments remain.
 */
package com.jalmetro.yizhong.profile;

class DeleteRepoSuccessRunnable implements Runnable{

	final DeleteRepoCallback owner;
	
	DeleteRepoSuccessRunnable( DeleteRepoCallback v ){
		owner = v;
	}
	
	public void run() {
		owner.owner.owner.progressDialog.dismiss();
		owner.owner.owner.repoList.remove( owner.owner.owner.selectedRepo );
		owner.owner.owner.recycleRepo( owner.owner.owner.selectedRepo );
		owner.owner.owner.replyAdapter.notifyDataSetChanged();
		
		if( owner.owner.owner.repoList.isEmpty()){
			owner.owner.owner.listView.showMessage( "无评论" );
		}
		
	}
}
