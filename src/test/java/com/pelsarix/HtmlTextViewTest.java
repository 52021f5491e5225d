/*
 * Gives HtmlTextView one HTML string with escaped entities and two anchors. It checks the plain
 * text, that exactly two clickable spans result, that the first span covers the @ name, and that
 * clicking both reaches the listener in text order.
 */
package com.pelsarix;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The post and comment text of the feed: the server's HTML shows as its text, and an "@someone"
 * link opens that user's profile (onUserClick with the id at the end of its href), an auto-link
 * its URL.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlTextViewTest {

	/**
	 * Links records each callback as one string, so the order and the arguments are compared in a
	 * single assertion.
	 */
	static class Links implements OnLinkListener {
		final List<String> clicks = new ArrayList<String>();

		public void onUserClick(int userId) {
			clicks.add("user " + userId);
		}

		public void onUrlClick(String url) {
			clicks.add("url " + url);
		}
	}

	@Test
	public void linksCallTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HtmlTextView view = new HtmlTextView(activity);
		Links links = new Links();
		view.set_span_listener(links);
		// The at-someone href ends in 42, which onUserClick must receive as the user id. The
		// auto-link's href is the same as its text.
		view.setText("Tom &amp; Jerry &lt;3 <a class=\"at-someone\" href=\"http://h/u/42\">@阿七</a> 看 "
				+ "<a class=\"auto-link\" href=\"http://x.example/p\">http://x.example/p</a>");

		assertEquals("Tom & Jerry <3 @阿七 看 http://x.example/p", view.getText().toString());
		Spanned text = (Spanned) view.getText();
		ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(2, spans.length);
		assertEquals("@阿七", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
		// Spans are clicked in getSpans order. The expected list, like the check above, relies on
		// the user link coming first.
		for (ClickableSpan span : spans)
			span.onClick(view);
		assertEquals("[user 42, url http://x.example/p]", links.clicks.toString());
	}
}
