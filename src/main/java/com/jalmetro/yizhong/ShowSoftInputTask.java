/*
 * Focuses the comment editor and asks the input method to show the keyboard for it.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputTask implements Runnable
{
    final ActivitySoftInput activity;

    ShowSoftInputTask(ActivitySoftInput softInput)
    {
        super();
        activity = softInput;
    }

    @Override
    public void run()
    {
        // Focus comes first, so the keyboard shown next attaches to the comment editor.
        activity.commentEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.commentEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without forcing it.
        imm.showSoftInput(activity.commentEdit, 0);
    }


}
