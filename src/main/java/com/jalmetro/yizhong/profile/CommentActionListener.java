/*
 * Routes actions from the post list's items to the hosting view. These actions open the soft-input
 * box for comments and replies, push detail or profile pages onto the pager, launch the picture
 * viewer or send a like request. Callbacks created here keep a reference to this listener, so
 * later results reach the same view's model, adapter and handler.
 */
package com.jalmetro.yizhong.profile;

import android.content.Intent;

import com.app.util.ViewUtils;
import com.app.widget.MemberActionListener;
import com.e.article.ArticleComment;
import com.e.article.ArticleDetail;
import com.e.article.ArticleDig;
import com.e.article.ArticleImage;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.Lookpicture;

class CommentActionListener implements MemberActionListener{
	final WeiboCommentView owner;
	CommentActionListener(WeiboCommentView owner){
		this.owner=owner;
	}
	@Override
	public void onRefresh(){
		this.owner.listView.lockIntercept();
	}

	@Override
	public void onAdd(ArticleDetail data) {
		// The box opens with no preset text, and the typed text goes to SendCommentCallback for
		// this post.
		this.owner.activity.openSoftInput(null, new SendCommentCallback(this,data));
	}

	@Override
	public void onItemClick(ArticleDetail data, ArticleComment cmt) {
		ViewUtils.log("@"+cmt.nickname+" ："); 
		// Pre-fills the box with an @nickname prefix, and the typed text is sent as a reply to
		// this comment.
		this.owner.activity.openSoftInput("@"+cmt.nickname+" ："
				, new SendReplyCallback(this,data,cmt));
	}

	@Override
	public void onIndexChanged(ArticleDetail data, int index) {
		// A negative index opens the post's detail page; zero or more is the position of the
		// tapped image, passed on to the viewer.
		if(index<0){
			owner.pager.addPage(new TweetDetailView(this.owner.activity,owner.pager,data,this.owner.itemListener));
		}else{
			ViewUtils.log("on images index:"+index);
			// With no images there is nothing to show, so no viewer is launched.
			if(data.images.size()==0){
				return;
			}
			String[] path=new String[data.images.size()];
			String[] name=new String[data.images.size()];
			String dir=App.pictureDir.getAbsolutePath();
			String[] url=new String[data.images.size()];
			// Fills the three arrays in parallel, so entry i of each refers to the same image.
			for(int i=0;i<data.images.size();i++){
				ArticleImage image=data.images.get(i);
				path[i]=image.imageFilePath;
				name[i]=image.photoFileName;
				url[i]=image.photoCacheUrl;
			}
			
			Intent in=new Intent();
			in.setClass(this.owner.activity,Lookpicture.class);
			in.putExtra("index", index);
			in.putExtra("thums", path);
			in.putExtra("names", name);
			in.putExtra("dir", dir);
			in.putExtra("urls", url);
			in.putExtra("show_page_number", true);
			
			owner.activity.launchIntent(in);
		}
	}

	@Override
	public void onLoadMore() {
		this.owner.listView.unlockIntercept();
	}

	@Override
	public void onRemove(ArticleDetail data) {
		owner.pager.addPage(new TweetDetailView(this.owner.activity,owner.pager,data,this.owner.itemListener));
	}

	@Override
	public void onMove(ArticleDetail data,int type) {
		ArticleDig dig=data.digs.get(type);
		// On the user's own list any liker's profile opens; otherwise it opens only for a liker
		// who is not the list's own user.
		if(this.owner.isMine||dig.uid!=owner.item.userId){
			UserProfileView.showProfile(this.owner.activity, owner.pager, dig.uid);
		}
		
	}

	@Override
	public void onEdit(ArticleDetail data) {
		owner.model.digTweet(data, new LikeCallback3(this,data));
	}

	@Override
	public void onPin(ArticleDetail data) {
		
	}

	@Override
	public void onBlock(ArticleDetail data) {
		// Acts only on the user's own list, and only when the post's author differs from that
		// list's user.
		if(this.owner.isMine && data.uid!=owner.item.userId){ 
			UserProfileView.showProfile(this.owner.activity, owner.pager, data.uid);
		}
	}
}
