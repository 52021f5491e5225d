/*
 * Text view that turns a small HTML subset into styled text: text nodes become plain text, img
 * tags with a known title become emoji images, and a tags of class auto-link or at-someone become
 * clickable LinkSpans. setText routes all text through parseHtml, and the spans report clicks to
 * the listener set by set_span_listener.
 */
package com.pelsarix;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.app.util.EmojiTable;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/**
 * 类描述：带有表情和超链接的文本框
 */
public class HtmlTextView extends TextView {

    private Context context;

    public HtmlTextView(Context context) {
        super(context);

        this.context = context;

        // A zero (transparent) highlight color hides the tap highlight, and LinkMovementMethod is
        // what delivers clicks to the ClickableSpans built in parseHtml.
        setHighlightColor(0);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /* 解析HTML文本 */
    private CharSequence parseHtml(CharSequence html) {
        SpannableStringBuilder spannableString;
        Element body = Jsoup.parse(html.toString()).body();
        spannableString = new SpannableStringBuilder();

        // Only direct children of body are visited; elements other than img and a, and any text
        // nested inside them, are skipped.
        List<Node> list = body.childNodes();
        for (int i = 0; i < list.size(); i++) {
            Node node = list.get(i);
            if (node instanceof TextNode) {
                // Carriage returns and line feeds become NUL characters rather than being removed,
                // so the text length is unchanged.
                spannableString.append(((TextNode) node).getWholeText().replace('\r', '\0').replace('\n', '\0'));
            } else if (node instanceof Element) {
                Element element = (Element) node;
                String tagName = element.tagName();
                if (tagName.equals("img")) {
                    String code = element.attr("title");
                    String c = (String) EmojiTable.titleToChar.get(code);
                    if (c != null) {
                       int res =  EmojiTable.codePointToResource.get(c.codePointAt(0), -1);
                       if(res != -1){
                    	   ImageSpan span = new ImageSpan(getContext().getResources().getDrawable(res));
                    	   span.getDrawable().setBounds(0, 0, span.getDrawable().getIntrinsicWidth(), span.getDrawable().getIntrinsicHeight());
                    	   // The title text itself is appended as the characters the image span
                    	   // covers; an img whose title or resource is unknown adds nothing.
                    	   spannableString.append(code);
                    	   int start = spannableString.length() - code.length();
                    	   spannableString.setSpan(span, start, start + code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                       }
                    }
                    
                } else if (tagName.equals("a")) {
                    String link = element.attr("href");
                    String linkType = element.attr("class");
                    String text = element.text();

                    if (linkType.equals("auto-link")) {
                        spannableString.append(text);
                        LinkSpan linkSpan = new LinkSpan(this, text);
                        int start = spannableString.length() - text.length();
                        spannableString.setSpan(linkSpan, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (linkType.equals("at-someone")) {
                        int userId = -1;
                        try {
                            // The user id is the last path segment of href, so a link ending in
                            // /42 gives 42; if parsing fails userId stays -1 and the LinkSpan
                            // ignores clicks.
                            userId = Integer.valueOf(link.substring(link.lastIndexOf("/") + 1));
                        } catch (Exception e) {
                        }

                        spannableString.append(text);
                        LinkSpan linkSpan = new LinkSpan(this, userId);
                        int start = spannableString.length() - text.length();
                        spannableString.setSpan(linkSpan, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            }
        }
        return spannableString;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Every non-null setText call, including plain strings, goes through the HTML parser.
        super.setText(text == null ? null : parseHtml(text), type);
    }

    /**
     * Read by LinkSpan.onClick at click time, so it may be set after the text.
     */
    OnLinkListener listener;

    public void set_span_listener(OnLinkListener l) {
        listener = l;
    }

}
