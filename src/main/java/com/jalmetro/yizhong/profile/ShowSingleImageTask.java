/*
 * Runs on the handler after an ArticleReply avatar is built. It finds the visible MemberView whose
 * entryData is that exact reply with a matching avatarName and shows the bitmap. If the image
 * cache is over its limit, it then recycles the avatars of rows outside the visible range.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.app.widget.MemberView;
import com.e.article.ArticleReply;

class ShowSingleImageTask implements Runnable
{
	final ImageLoadCallback3 owner;
	private final Object target;
	private final String url;
	
	ShowSingleImageTask(final ImageLoadCallback3 owner2, final Object target, final String url)
	{
		owner = owner2;
		this.target = target;
		this.url = url;
	}
	
	@Override
	public void run()
	{
		for (int i = 0; i < owner.owner.listView.getChildCount(); i++)
		{
			final View view = owner.owner.listView.getChildAt(i);
			
			if (view instanceof MemberView)
			{
				final MemberView topicRow = (MemberView) view;
				final ArticleReply comment = topicRow.entryData;
				
				// The null check skips rows holding no ArticleReply; the identity test skips rows
				// already reused for another reply.
				if ((comment != null) && (comment == target) && ((comment.avatarName != null) && (comment.avatarName.equals(url))))
				{
					topicRow.avatar.setImageBitmap(comment.avatar);
					topicRow.avatar.setBackgroundColor(0);
					break;
				}
			}
		}
		
		if (owner.owner.imageCache.isOverLimit())
		{
			// Example: with 20 replies and positions 5 to 12 visible, the loop below recycles
			// index 19 down to 13 and index 4 down to 1.
			final int firstIndex = owner.owner.listView.getFirstVisiblePosition();
			final int lastIndex = owner.owner.listView.getLastVisiblePosition();
			
			// release avatars of rows that are off screen
			for (int i = owner.owner.replyList.size() - 1; i > 0; i--)
				if ((i < firstIndex) || (i > lastIndex))
				{
					final ArticleReply comment = (ArticleReply) owner.owner.replyList.get(i);
					owner.owner.recycleReply(comment);
				}
		}
	}
}
