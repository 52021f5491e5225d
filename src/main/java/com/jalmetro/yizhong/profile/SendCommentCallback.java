/*
 * Receives the text typed in the soft-input box and sends it as a comment on the stored post, with
 * CommentResultCallback2 handling the outcome.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;
import com.e.article.ArticleDetail;
import com.e.article.TextCallback;

class SendCommentCallback implements TextCallback{
	final CommentActionListener owner;
	private final ArticleDetail article;
	SendCommentCallback(CommentActionListener owner,ArticleDetail data){
		this.owner=owner;
		this.article=data;
	}
	@Override
	public void onText(String text) {
		ViewUtils.log("send msg:"+text);
		this.owner.owner.model.addComment( text, this.article, 
				new CommentResultCallback2(this,this.article));
	}
	
}
