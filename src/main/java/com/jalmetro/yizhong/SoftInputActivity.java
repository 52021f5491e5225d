/*
 * Shows a single text field over a translucent dark backdrop, using the caller's "name" extra as
 * the hint. The empty weighted ScrollView takes all spare height, which pushes the field to the
 * bottom of the screen. MainActivity reads the finished text from the "content" extra of a
 * RESULT_OK result for request 3001.
 */
package com.jalmetro.yizhong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalmetro.util.LayoutUtil;

public class SoftInputActivity extends Activity {
	private LinearLayout rootLayout;
	CommentEditText editText;
	String hintText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		hintText = intent.getStringExtra("name");

		rootLayout = new LinearLayout(this);
		rootLayout.setBackgroundColor(0x22000000);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(rootLayout);

		ScrollView scroll = new ScrollView(this);
		scroll.setLayoutParams(LayoutUtil.weightedParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1.0F));
		rootLayout.addView(scroll);

		editText = new CommentEditText(this, this);
		editText.setLayoutParams(LayoutUtil.marginParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, LayoutUtil.dp2px(8),
				LayoutUtil.dp2px(8), LayoutUtil.dp2px(8), LayoutUtil
						.dp2px(8)));
		// Set up as one-line text with a Send action on the keyboard, which editorActionListener
		// handles.
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
		editText.setTextSize(16);
		editText.setBackgroundResource(R.drawable.editor_bg);
		// Padding is read after setBackgroundResource, which replaces it with the background's own
		// padding, so the extra 4 dp is added to the drawable's padding.
		editText.setPadding(editText.getPaddingLeft(),
				editText.getPaddingTop() + LayoutUtil.dp2px(4),
				editText.getPaddingRight(), editText.getPaddingBottom()
						+ LayoutUtil.dp2px(4));
		// Longer input, including pastes, is cut to 160 characters.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				160) }); // 限制字数
		editText.setOnEditorActionListener(editorActionListener);
		editText.setHint(hintText != null ? hintText : "请输入评论");
		rootLayout.addView(editText);

		editText.postDelayed(new ShowKeyboardRunnable(this),
				100);
	}

	/**
	 * Field initializers run in the constructor, before onCreate, so this listener is already set
	 * when onCreate attaches it.
	 */
	private TextView.OnEditorActionListener editorActionListener = new SendActionListener(
			SoftInputActivity.this);
}
