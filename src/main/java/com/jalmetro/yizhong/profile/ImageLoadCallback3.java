/*
 * Receives avatar download results for the comment page. On success it searches the list chosen by
 * the owner's mode for one reply: the very target object given to the load, with avatarName equal
 * to the reported url and no avatar yet. It builds a 30 dp circular bitmap from that reply's
 * avatarPath and posts a task that shows it on the visible row.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.e.article.ArticleReply;
import com.e.article.ImageReply;
import com.e.article.VideoReply;

class ImageLoadCallback3 implements ImageCallback
{
	final CommentLayout owner;
	
	ImageLoadCallback3(final CommentLayout owner2)
	{
		owner = owner2;
	}
	
	@Override
	public void onSuccess(final String url, final Object target)
	{
		if (owner.mode == 1)
		{
			for (int i = 0; i < owner.replyList.size(); i++)
			{
				final ArticleReply comment = (ArticleReply) owner.replyList.get(i);
				
				// The identity test ignores replies no longer in the list. The null-avatar test
				// stops a repeated callback from rebuilding the bitmap, and return ends the scan
				// at the first match.
				if ((comment == target) && (comment.avatarName.equals(url)) && (comment.avatar == null))
				{
					comment.avatar = owner.imageCache.createCircleBitmap(comment.avatarPath, ViewUtils.dpToPx(30));
					owner.parent.handler.post(new ShowSingleImageTask(this, target, url));
					return;
				}
			}
		}
		else if (owner.mode == 2)
		{
			for (int i = 0; i < owner.subReplyList.size(); i++)
			{
				final ImageReply comment = (ImageReply) owner.subReplyList.get(i);
				
				if ((comment == target) && (comment.avatarName.equals(url)) && (comment.avatar == null))
				{
					comment.avatar = owner.imageCache.createCircleBitmap(comment.avatarPath, ViewUtils.dpToPx(30));
					owner.parent.handler.post(new ShowGroupImageTask(this, target, url));
					return;
				}
			}
		}
		else if (owner.mode == 3)
		{
			for (int i = 0; i < owner.repoList.size(); i++)
			{
				final VideoReply comment = (VideoReply) owner.repoList.get(i);
				
				if ((comment == target) && (comment.avatarName.equals(url)) && (comment.avatar == null))
				{
					comment.avatar = owner.imageCache.createCircleBitmap(comment.avatarPath, ViewUtils.dpToPx(30));
					owner.parent.handler.post(new ShowPrivateImageTask(this, target, url));
					return;
				}
			}
		}
	}
	
	/**
	 * A failed load changes nothing, so the row keeps the default portrait the adapter set.
	 */
	@Override
	public void onFailure(final String url, final Object target)
	{
	}
}
