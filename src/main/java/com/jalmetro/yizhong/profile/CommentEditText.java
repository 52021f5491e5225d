/*
 * Comment input for the tweet detail page. When the back key reaches it before the input method,
 * it drops any pending reply target and restores the empty box with its hint.
 */
package com.jalmetro.yizhong.profile;

import android.content.Context;
import android.view.KeyEvent;

import com.pelsarix.EmojiEditText;

class CommentEditText extends EmojiEditText
{
	final TweetDetailView owner;

	CommentEditText(TweetDetailView owner, Context context)
	{
		super(context);
		this.owner = owner;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		// Clearing replyTarget here makes the next send a plain comment instead of an @-reply.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			owner.replyTarget = null;
			owner.commentBox.setText("");
			owner.commentBox.setHint("写评论...");
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
