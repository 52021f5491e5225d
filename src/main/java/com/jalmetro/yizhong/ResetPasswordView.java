/*
 * Builds the last page of a password-recovery flow inside a SlidingViewFlipper. The page has a
 * header with a submit label, then a new-password row and a confirm-password row, each with a
 * clear button, separated by one-pixel dividers. Widgets, context and account are package-visible
 * fields so the helper listeners and runnables can read and change them. A submit goes from
 * SubmitClickListener to PasswordManager to ResetCallback, which posts a runnable to the flipper's
 * handler that either pops this page or restores the hidden controls. Leaving the page detaches it
 * from the flipper.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.app.util.ViewUtils;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;

class ResetPasswordView extends LinearLayout implements FlipPage {

	private static final int DIVIDER_COLOR = 0xFFDADADA;
	final ActivityLogin loginActivity;

	/**
	 * Each helper keeps a reference to this view. These initializers run right after
	 * super(context) and before the constructor body, so they are ready when the widgets below are
	 * wired.
	 */
	private OnClickListener cancelListener = new CancelClickListener(this);
	private OnClickListener submitListener = new SubmitClickListener(this);
	private OnClickListener clearNewListener = new ClearClickListener(this);
	private OnClickListener clearConfirmListener = new ClearTextListener(this);
	private TextWatcher newPasswordWatcher = new NewPasswordWatcher(this);
	private TextWatcher confirmPasswordWatcher = new ConfirmPasswordWatcher(
			this);

	/**
	 * The listeners and runnables hide and show submitText and submitBar's back button, and read
	 * the two inputs.
	 */
	HeaderView submitBar;
	SlidingViewFlipper flipper;
	ImageView clearNewButton, clearConfirmButton;
	EditText newPasswordInput, confirmPasswordInput;
	TextView submitText;
	Context context;
	/**
	 * Sent unchanged as the account argument of PasswordManager.resetPassword.
	 */
	String account;

	public ResetPasswordView(ActivityLogin activityLogin, Context context,
			SlidingViewFlipper flipper, String account) {
		super(context);

		this.loginActivity = activityLogin;
		this.context = context;
		this.flipper = flipper;
		this.account = account;

		setLayoutParams(ViewUtils.matchParentParams());
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xFFF0EFF5);

		// The header receives cancelListener. The submit label is added inside the header itself,
		// at the right and vertically centred.
		submitBar = new HeaderView(this.context, "找回密码3/3", cancelListener);
		addView(submitBar);

		submitText = ViewFactory.createLabel(this.context, ViewUtils
				.createFrameParamsWithMargins(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, Gravity.RIGHT
								| Gravity.CENTER_VERTICAL,
						0, 0, ViewUtils
								.dpToPx(8), 0), "提交", 0xFFFFFFFF,
				16.0f, submitListener);
		submitBar.addView(submitText);

		// Only this divider has a margin, 32dp on top, which separates the header from the first
		// input row.
		addView(createDivider(DIVIDER_COLOR, ViewUtils.dpToPx(32),
				0));

		LinearLayout newPasswordBar = ViewFactory.createLinearLayout(
				this.context, ViewUtils.createLinearParamsWithMargins(
						LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(45),
						0, 0, 0, 0),
				LinearLayout.HORIZONTAL, 0xFFFFFFFF, null);
		newPasswordBar.setGravity(android.view.Gravity.CENTER_VERTICAL);
		addView(newPasswordBar);

		// Created before the input but added after it, so it sits to the right. It starts
		// invisible, and ClearClickListener hides it again after clearing.
		clearNewButton = ViewFactory.createImageView(this.context, ViewUtils
				.createLinearParamsWithMargins(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, 0, 0,
						ViewUtils.dpToPx(10), 0),
				R.drawable.editor_reset, clearNewListener);
		clearNewButton.setVisibility(View.INVISIBLE);

		newPasswordInput = new EditText(this.context);
		// Weight 1 lets the input take whatever width the clear button leaves in the row.
		LinearLayout.LayoutParams passwordParams = ViewUtils
				.createWeightedLinearParamsWithMargins(LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT, 1.0f, ViewUtils.dpToPx(10),
						0, 0, 0);
		newPasswordInput.setLayoutParams(passwordParams);
		newPasswordInput.setBackgroundColor(0xFFFFFFFF);
		newPasswordInput.setHintTextColor(0xFFD5D5D5);
		newPasswordInput.setTextColor(0xFF000000);
		newPasswordInput.setTextSize(16.0f);
		newPasswordInput.setPadding(ViewUtils.dpToPx(8), 0, 0, 0);
		newPasswordInput.setGravity(android.view.Gravity.LEFT
				| android.view.Gravity.CENTER_VERTICAL);
		newPasswordInput.setHint("请输入新密码");
		newPasswordInput.addTextChangedListener(newPasswordWatcher);
		newPasswordInput.setSingleLine();
		// Caps the entry at 16 characters, and the input type below masks it as a password.
		newPasswordInput
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						16) });
		newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordBar.addView(newPasswordInput);

		newPasswordBar.addView(clearNewButton);

		addView(createDivider(DIVIDER_COLOR, 0, 0));

		LinearLayout confirmPasswordBar = ViewFactory.createLinearLayout(
				this.context, ViewUtils.createLinearParamsWithMargins(
						LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(45),
						0, 0, 0, 0),
				LinearLayout.HORIZONTAL, 0xFFFFFFFF, null);
		confirmPasswordBar.setGravity(android.view.Gravity.CENTER_VERTICAL);
		addView(confirmPasswordBar);

		// Same layout as the new-password row, but this clear button uses ClearTextListener
		// instead of ClearClickListener.
		clearConfirmButton = ViewFactory.createImageView(this.context, ViewUtils
				.createLinearParamsWithMargins(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, 0, 0,
						ViewUtils.dpToPx(10), 0),
				R.drawable.editor_reset, clearConfirmListener);
		clearConfirmButton.setVisibility(View.INVISIBLE);

		confirmPasswordInput = new EditText(this.context);
		LinearLayout.LayoutParams confirmParams = ViewUtils
				.createWeightedLinearParamsWithMargins(LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT, 1.0f, ViewUtils.dpToPx(10),
						0, 0, 0);
		confirmPasswordInput.setLayoutParams(confirmParams);
		confirmPasswordInput.setBackgroundColor(0xFFFFFFFF);
		confirmPasswordInput.setHintTextColor(0xFFD5D5D5);
		confirmPasswordInput.setTextColor(0xFF000000);
		confirmPasswordInput.setTextSize(16.0f);
		confirmPasswordInput.setPadding(ViewUtils.dpToPx(8), 0, 0, 0);
		confirmPasswordInput.setGravity(android.view.Gravity.LEFT
				| android.view.Gravity.CENTER_VERTICAL);
		confirmPasswordInput.setHint("请确认新密码");
		confirmPasswordInput.addTextChangedListener(confirmPasswordWatcher);
		confirmPasswordInput.setSingleLine();
		confirmPasswordInput
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						16) });
		confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordBar.addView(confirmPasswordInput);

		confirmPasswordBar.addView(clearConfirmButton);

		addView(createDivider(DIVIDER_COLOR, 0, 0));
	}

	/**
	 * Produces a full-width line one pixel high from a coloured TextView, with the given top and
	 * bottom margins setting the gap around it.
	 */
	private TextView createDivider(int color, int topMargin, int bottomMargin) {
		TextView textView = new TextView(this.context);
		LinearLayout.LayoutParams params = ViewUtils.createLinearParamsWithMargins(
				LayoutParams.MATCH_PARENT, 1, 0, topMargin, 0, bottomMargin);
		textView.setLayoutParams(params);
		textView.setBackgroundColor(color);
		return textView;
	}

	/**
	 * Leaving detaches the page from the flipper; onShow, onHide, resume and pause need no work.
	 */
	@Override
	public void onLeave() {
		this.flipper.detachPage(this);
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	// The back key behaves like the header's cancel button.
	@Override
	public void onBackPressed() {
		// Passing null works because CancelClickListener never reads its argument. Back still does
		// nothing while a submit has the back button hidden.
		this.cancelListener.onClick(null);
	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
