/*
 * Handles text typed into the soft-input box: it shows the wait dialog, then sends the text
 * through the page's ArticleLoader as a comment on the article from the current user.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.TextCallback;
import com.jalmetro.yizhong.App;

class ArticleCommentSubmitCallback implements TextCallback
{
	final ArticleCommentClickListener owner;
	
	ArticleCommentSubmitCallback(ArticleCommentClickListener owner){this.owner=owner;}
	
	@Override
	public void onText(String text)
	{
		// Shown before sending, and not cancelable, so only the CommentDismiss tasks posted by
		// ArticleCommentResultCallback close it.
		owner.owner.commentDialog.show();
		owner.owner.replyLoader.sendComment(owner.owner.article.articleId,App.apiClient.currentUser.username,text,new ArticleCommentResultCallback(this));
	}
}
