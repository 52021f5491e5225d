/*
 * Delete button in the comment popup. It closes the popup, shows the progress dialog, and asks the
 * current mode's loader to delete the selected comment. Each mode passes its own callback, which
 * later dismisses the dialog.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class DeleteClickListener2 implements View.OnClickListener{

	final CommentLayout owner;
	
	DeleteClickListener2( CommentLayout v){
		owner = v;
	}
	
	public void onClick(View v) {
		
		owner.popup.dismiss();
		owner.progressDialog.show();

		if( owner.mode == 1 )
			owner.replyRepo.deleteComment(owner.selectedReply.articleId, owner.selectedReply.roomId, new DeleteReplyCallback( this ));
		else if( owner.mode == 2 )
			owner.subReplyRepo.deleteReply(owner.selectedSubReply.imageId, owner.selectedSubReply.replyId, new DeleteSubReplyCallback( this ));
		else if( owner.mode == 3 )
			owner.repo.deleteComment(owner.selectedRepo.videoId, owner.selectedRepo.replyId, new DeleteRepoCallback( this ));
	
	}
}
