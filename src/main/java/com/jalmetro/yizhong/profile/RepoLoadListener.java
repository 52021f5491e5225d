/*
 * Handles a select or action on a comment row. When the comment's userId equals the current
 * user's, it stores the comment as the selection for the page's mode and shows the delete menu.
 * Comments by other users are ignored.
 */
package com.jalmetro.yizhong.profile;

import com.pelsarix.PopupHelper;
import com.e.article.ArticleReply;
import com.e.article.ImageReply;
import com.e.article.VideoReply;
import com.app.widget.MemberViewListener;
import com.jalmetro.yizhong.App;

class RepoLoadListener implements MemberViewListener{

	final CommentLayout owner;
	
	RepoLoadListener( CommentLayout v ){
		owner = v;
	}
	
	public void onSelect( Object v) {
	
		if( owner.mode == 1 ){
			ArticleReply data = (ArticleReply)v;
			
			if( data.userId == App.apiClient.currentUser.userId ){
				owner.selectedReply = data;
				// The popup and its menu are built once and reused; the buttons read the selection
				// fields when tapped, so they always act on the latest choice.
				if( owner.popup == null )
					owner.popup = new PopupHelper( owner.buildDeleteMenu() );
				owner.popup.showAt( owner.activity.getWindow() );
			}
		}else if( owner.mode == 2 ){
			ImageReply data = (ImageReply)v;
			if( data.userId == App.apiClient.currentUser.userId ){
				owner.selectedSubReply = data;
				if( owner.popup == null )
					owner.popup = new PopupHelper( owner.buildDeleteMenu() );
				owner.popup.showAt( owner.activity.getWindow() );
			}
		
		}else if( owner.mode == 3 ){
			VideoReply data = (VideoReply)v;
			if( data.userId == App.apiClient.currentUser.userId ){
				owner.selectedRepo = data;
				if( owner.popup == null )
					owner.popup = new PopupHelper( owner.buildDeleteMenu() );
				owner.popup.showAt( owner.activity.getWindow() );
			}
		
		}
		
	}

	public void onAction( Object v ) {
		// An action is handled exactly like a select.
		onSelect( v);
	}
}
