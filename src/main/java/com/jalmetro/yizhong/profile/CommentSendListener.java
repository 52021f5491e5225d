/*
 * Handles the send action of the comment box. It rejects blank input, adds an @nickname prefix
 * when a comment is being replied to, locks the box and sends through the tweet loader. Replies to
 * a comment go to CommentReplyCallback, and plain comments go to ReplyCallback2.
 */
package com.jalmetro.yizhong.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.app.util.ViewUtils;

class CommentSendListener implements TextView.OnEditorActionListener
{
	final TweetDetailView owner;

	CommentSendListener(TweetDetailView owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		boolean handled = false;
		// Other editor actions fall through and return false, leaving them to the default
		// handling.
		if (actionId == EditorInfo.IME_ACTION_SEND)
		{
			String text = owner.commentBox.getText().toString();
			// Whitespace-only input, such as three spaces, trims to empty and is rejected with a
			// toast; the event still counts as handled.
			if (text == null || text.length() == 0 || text.trim().equals(""))
			{
				Toast.makeText(owner.activity, "请输入评论", Toast.LENGTH_SHORT).show();
				handled = true;
				return handled;
			}
			// The raw text is used only for the blank check; the text that is sent comes from
			// get_transfer_text.
			text = owner.commentBox.get_transfer_text();
			if (owner.replyTarget != null)
				text = "@" + owner.replyTarget.nickname + " ：" + text;
			// The box shows a sending message in place of the typed text while the request runs.
			owner.commentBox.setText("正在发送...");
			// The box is disabled until the result's updater enables it again.
			owner.commentBox.setEnabled(false);
			ViewUtils.hideKeyboard(owner.activity, owner.commentBox);
			if (owner.replyTarget != null)
				owner.tweetLoader.replyToReply(text, owner.tweetLoader.tweet, owner.replyTarget, new CommentReplyCallback(this));
			else
				owner.tweetLoader.repostTweet(text, owner.tweetLoader.tweet, new ReplyCallback2(this));
			handled = true;
			return handled;
		}
		return handled;
	}
}
