/*
 * Receives the typed text and sends it as a reply to the stored comment under the stored post.
 * ReplyResultCallback3 reports the result, and the input box was pre-filled with an @nickname
 * prefix.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;
import com.e.article.ArticleComment;
import com.e.article.ArticleDetail;
import com.e.article.TextCallback;

class SendReplyCallback implements TextCallback{
	final CommentActionListener owner;
	private final ArticleDetail article;
	private final ArticleComment comment;
	SendReplyCallback(CommentActionListener owner,ArticleDetail data,ArticleComment cmt){
		this.owner=owner;
		this.article=data;
		this.comment=cmt;
	}
	@Override
	public void onText(String text) {
		ViewUtils.log("send msg:"+text);
		owner.owner.model.replyToComment( 
				text, article, comment, new ReplyResultCallback3(this,article));
	}

}
