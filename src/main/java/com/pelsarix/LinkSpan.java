/*
 * Clickable span that routes a tap to HtmlTextView's listener as either a user id or a URL, and
 * draws its text without underline in a fixed color.
 */
package com.pelsarix;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LinkSpan extends ClickableSpan {

	private String url;
	private int userId = -1;

	final HtmlTextView textView;

	public LinkSpan(HtmlTextView htmltextview, int uid) {
		super();
		textView = htmltextview;
		userId = uid;
	}

	public LinkSpan(HtmlTextView htmltextview, String s) {
		super();
		textView = htmltextview;
		url = s;
	}

	@Override
	public void onClick(View view) {
		if (textView.listener != null) {
			// A user id other than -1 takes precedence over the url, and id 0 triggers nothing.
			if (userId != -1) {
				if (userId != 0) {
					textView.listener.onUserClick(userId);
				}
			} else if (url != null) {
				textView.listener.onUrlClick(url);
			}
		}
	}

	@Override
	public void updateDrawState(TextPaint textPaint) {
		textPaint.setUnderlineText(false);
		textPaint.setColor(0xff008386);

	}
}
