/*
 * Handles the keyboard's send action in the comment editor. It rejects blank input with a toast
 * and otherwise returns the text to the caller as the "content" extra with RESULT_OK.
 */
package com.jalmetro.yizhong;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class CommentEditorActionListener implements TextView.OnEditorActionListener
{
    final ActivitySoftInput activity;

    CommentEditorActionListener(ActivitySoftInput softInput)
    {
        super();
        activity = softInput;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_SEND)
        {
            String text = activity.commentEdit.getEditableText().toString();
            // Blank or whitespace-only input shows a toast and returns true, which consumes the
            // action and keeps the editor open.
            if (text == null || text.trim().equals(""))
            {
                Toast.makeText(activity, "没有输入评论", Toast.LENGTH_SHORT).show();
                return true;
            }

            // With a hint, the trimmed transfer text is appended to it, e.g. hint "Reply A:" plus
            // " hi " gives "Reply A:hi". Without a hint, the transfer text is returned untrimmed.
            String result = activity.hintText != null ? activity.hintText
                    + activity.commentEdit.get_transfer_text().trim()
                    : activity.commentEdit.get_transfer_text();
            Intent intent = new Intent();
            intent.putExtra("content", result);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return true;
        }
        // Returning false for other actions leaves them to the default editor handling.
        return false;
    }


}
