/*
 * Shows a comment box on a translucent backdrop. The hint comes from the "name" extra or a default
 * text, input is capped at 160 characters, and the IME send action goes to
 * CommentEditorActionListener. The keyboard is opened by a task posted to run 100 ms later.
 */
package com.jalmetro.yizhong;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.util.ViewUtils;

public class ActivitySoftInput extends Activity
{
	BackKeyInterceptView commentEdit;
	private LinearLayout rootLayout;
	String hintText;

	private TextView.OnEditorActionListener editorActionListener = new CommentEditorActionListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.hintText = this.getIntent().getStringExtra("name");
		rootLayout = new LinearLayout(this);
		// The 0x22 alpha lets the screen below show through.
		rootLayout.setBackgroundColor(0x22000000);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(rootLayout);
		ScrollView scroll = new ScrollView(this);
		scroll.setLayoutParams(ViewUtils.createWeightedLinearParams(-1, -2, 1));
		rootLayout.addView(scroll);
		commentEdit = new BackKeyInterceptView(this, this);
		commentEdit.setLayoutParams(ViewUtils.createLinearParamsWithMargins(-1, -2, ViewUtils.dpToPx(8), ViewUtils.dpToPx(8), ViewUtils.dpToPx(8), ViewUtils.dpToPx(8)));
		commentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		commentEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
		commentEdit.setTextSize(16);
		commentEdit.setBackgroundResource(R.drawable.editor_bg);
		commentEdit.setPadding(commentEdit.getPaddingLeft(), commentEdit.getPaddingTop() + ViewUtils.dpToPx(4), commentEdit.getPaddingRight(), commentEdit.getPaddingBottom() + ViewUtils.dpToPx(4));
		commentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(160)});
		commentEdit.setOnEditorActionListener(editorActionListener);
		commentEdit.setHint(this.hintText != null ? this.hintText : "请输入评论");
		rootLayout.addView(commentEdit);
		// The delay makes the keyboard task run after onCreate has returned and the layout has
		// been set.
		commentEdit.postDelayed(new ShowSoftInputTask(this), 100);
	}
}
