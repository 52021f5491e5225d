/*
 * Image span for EmojiEditText that sizes its drawable to its intrinsic dimensions, since
 * ImageSpan draws and measures using the drawable's bounds.
 */
package com.pelsarix;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

class EmojiSpan extends ImageSpan {

    final EmojiEditText editText;
    
    public EmojiSpan(EmojiEditText edittext1, Drawable drawable) {
        super(drawable);
        editText = edittext1;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
}
