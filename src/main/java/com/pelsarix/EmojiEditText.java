/*
 * Text editor that shows emoji characters as inline images and can export its content with each
 * emoji written as a colon-wrapped name. onTextChanged rebuilds the image spans after every
 * change, and get_transfer_text walks the same text by code point to build the export string.
 */
package com.pelsarix;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.widget.EditText;

import com.app.util.EmojiTable;

/**
 * 类描述：表情编辑器
 * 
 * 
 */
public class EmojiEditText extends EditText {

    public EmojiEditText(Context context) {
        super(context);

    }

    public String get_transfer_text() {
        StringBuffer sbText = new StringBuffer();
        String text = getText().toString();

        // Steps by code point, not char, so a surrogate-pair emoji is looked up as one string;
        // offset advances by 1 or 2 chars per step.
        for (int offset = 0, length = text.codePointCount(0, text.length()), i = 0; i < length; i++) {
            int codepoint = text.codePointAt(offset);
            int charCount = Character.charCount(codepoint);

            String c = new String(Character.toChars(codepoint));
            String code = (String) EmojiTable.charToCode.get(c);// 获取这个表情的名字

            if (code != null) {
                // A character mapped to the name smile comes out as :smile:.
                sbText.append(':').append(code).append(':');
            } else {
                sbText.append(c);
            }

            offset += charCount;
        }

        return sbText.toString();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        Editable editable = getText();
        String t = text.toString();
        // Every old emoji span is dropped first so spans never pile up or linger over edited
        // ranges.
        EmojiSpan[] spans = editable.getSpans(0, t.length(), EmojiSpan.class);
        for (int i = 0; i < spans.length; i++) {
            editable.removeSpan(spans[i]);
        }
        int offset = 0;
        for (int length = t.codePointCount(0, t.length()), i = 0; i < length; i++) {
            int codepoint = t.codePointAt(offset);
            int charCount = Character.charCount(codepoint);
            offset += charCount;
            int res = EmojiTable.codePointToResource.get(codepoint, -1);
            if (res != -1) {
                // offset is already advanced, so the span covers exactly this code point's chars,
                // from offset - charCount to offset.
                editable.setSpan(new EmojiSpan(this, getContext().getResources().getDrawable(res)), offset - charCount, offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

}
