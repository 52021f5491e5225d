/*
 * Feeds the comment page's list view from one of three reply lists on CommentLayout, chosen by
 * mode: 1 uses replyList of ArticleReply, 2 uses subReplyList of ImageReply and 3 uses repoList of
 * VideoReply. getView reuses or creates a MemberView, binds the reply with set_basic_data and then
 * calls bindImage. bindImage shows a cached avatar, or shows the default portrait and asks the
 * cache helper to fetch the missing one. The fetch reports back through the owner's imageCallback.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.widget.MemberView;
import com.e.article.ArticleReply;
import com.e.article.ImageReply;
import com.e.article.VideoReply;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.R;

class CommentAdapter4 extends BaseAdapter
{
	final CommentLayout owner;
	/**
	 * Starts at 0, which matches no branch, so getCount returns 0 and getView binds nothing until
	 * this is set to 1, 2 or 3. It is a separate field from the owner's mode, which the send
	 * listener and image callback read.
	 */
	int mode = 0;
	
	CommentAdapter4(final CommentLayout owner2)
	{
		owner = owner2;
	}
	
	public void bindImage(final MemberView memberView)
	{
		// Clears the bitmap first, so a recycled row does not keep showing the previous reply's
		// avatar while this one's is missing.
		memberView.avatar.setImageBitmap(null);
		
		if (mode == 1)
		{
			final ArticleReply comment = memberView.entryData;
			if (comment.avatar != null)
			{
				memberView.avatar.setBackgroundColor(0);
				memberView.avatar.setImageBitmap(comment.avatar);
			}
			else
			{
				// With no bitmap yet, the row shows the placeholder. When a file name is known, a
				// load starts with the reply itself as target, so the image callback can match the
				// result back to this reply by identity.
				memberView.avatar.setBackgroundResource(R.drawable.default_portrait);
				
				if (comment.avatarName != null)
					App.cacheHelper.load(comment.avatarUrl, App.thumbDir.getAbsolutePath(), comment.avatarName, owner.imageCallback, comment);
			}
		}
		else if (mode == 2)
		{
			final ImageReply comment = memberView.memberData;
			if (comment.avatar != null)
			{
				memberView.avatar.setBackgroundColor(0);
				memberView.avatar.setImageBitmap(comment.avatar);
			}
			else
			{
				memberView.avatar.setBackgroundResource(R.drawable.default_portrait);
				
				if (comment.avatarName != null)
					App.cacheHelper.load(comment.avatarUrl, App.thumbDir.getAbsolutePath(), comment.avatarName, owner.imageCallback, comment);
			}
		}
		else if (mode == 3)
		{
			final VideoReply comment = memberView.profileData;
			if (comment.avatar != null)
			{
				memberView.avatar.setBackgroundColor(0);
				memberView.avatar.setImageBitmap(comment.avatar);
			}
			else
			{
				memberView.avatar.setBackgroundResource(R.drawable.default_portrait);
				
				if (comment.avatarName != null)
					App.cacheHelper.load(comment.avatarUrl, App.thumbDir.getAbsolutePath(), comment.avatarName, owner.imageCallback, comment);
			}
		}
	}
	
	@Override
	public int getCount()
	{
		if (mode == 1)
			return owner.replyList.size();
		else if (mode == 2)
			return owner.subReplyList.size();
		else if (mode == 3)
			return owner.repoList.size();
		
		return 0;
	}
	
	@Override
	public Object getItem(final int index)
	{
		return null;
	}
	
	@Override
	public long getItemId(final int index)
	{
		return 0;
	}
	
	@Override
	public View getView(final int index, View topicRow, final ViewGroup parent)
	{
		if (topicRow == null)
		{
			topicRow = new MemberView(owner.activity, owner.loginListener, owner.repoListener);
		}
		
		if (mode == 1)
		{
			final ArticleReply comment = (ArticleReply) owner.replyList.get(index);
			final MemberView memberView = (MemberView) topicRow;
			
			memberView.set_basic_data(comment);
			bindImage(memberView);
		}
		else if (mode == 2)
		{
			final ImageReply comment = (ImageReply) owner.subReplyList.get(index);
			final MemberView memberView = (MemberView) topicRow;
			
			memberView.set_basic_data(comment);
			bindImage(memberView);
		}
		else if (mode == 3)
		{
			final VideoReply comment = (VideoReply) owner.repoList.get(index);
			final MemberView memberView = (MemberView) topicRow;
			
			memberView.set_basic_data(comment);
			bindImage(memberView);
		}
		
		return topicRow;
	}
}
