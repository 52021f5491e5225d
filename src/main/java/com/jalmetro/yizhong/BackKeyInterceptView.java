/*
 * Comment editor for ActivitySoftInput that treats the back key as a cancel: it returns
 * RESULT_CANCELED and finishes the activity.
 */
package com.jalmetro.yizhong;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.pelsarix.EmojiEditText;

class BackKeyInterceptView extends EmojiEditText {
    final ActivitySoftInput activity;

    public BackKeyInterceptView(ActivitySoftInput activitySoftInput, Context context) {
        super(context);
        activity = activitySoftInput;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees the key before the input method does, so one back press closes the
        // whole screen instead of only hiding the keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
