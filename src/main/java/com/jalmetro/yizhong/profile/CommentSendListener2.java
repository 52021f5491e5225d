/*
 * Handles the send key of the comment input. Blank text is rejected with a toast. Otherwise the
 * listener clears the field, hides the keyboard and shows the progress dialog, then sends the text
 * through the repository that matches the owner's mode. The callback it passes later dismisses the
 * dialog.
 */
package com.jalmetro.yizhong.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

class CommentSendListener2 implements TextView.OnEditorActionListener
{
	final CommentLayout owner;
	
	CommentSendListener2(final CommentLayout owner2)
	{
		owner = owner2;
	}
	
	@Override
	public boolean onEditorAction(final TextView view, final int action, final KeyEvent event)
	{
		if (action == EditorInfo.IME_ACTION_SEND)
		{
			final String comment = owner.inputField.getText().toString();
			
			// Whitespace-only input counts as empty; returning true still marks the editor action
			// as handled.
			if (comment == null || comment.length() == 0 || comment.trim().equals(""))
			{
				Toast.makeText(owner.activity, "请输入评论", Toast.LENGTH_SHORT).show();
				return true;
			}
			else
			{
				// The converted text is read before setText clears the field, since clearing first
				// would leave nothing to send.
				final String transferedText = owner.inputField.get_transfer_text();
				owner.inputField.setText("");
				
				ViewUtils.hideKeyboard(owner.activity, owner.inputField);
				owner.progressDialog.show();
				
				if (owner.mode == 1)
					owner.replyRepo.sendComment(owner.replyIndex, App.apiClient.currentUser.username, transferedText, new SendCommentCallback2(this));
				else if (owner.mode == 2)
					owner.subReplyRepo.sendReply(owner.subReplyIndex, App.apiClient.currentUser.username, transferedText, new SendGroupCommentCallback(this));
				else if (owner.mode == 3)
					owner.repo.sendReply(owner.repoIndex, App.apiClient.currentUser.username, transferedText, new SendPrivateCommentCallback(this));
				
				return true;
			}
		}
		
		return false;
	}
}
