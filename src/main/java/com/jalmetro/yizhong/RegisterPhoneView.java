/*
 * Builds the first registration page: an 11-character phone field with a clear icon, and a next
 * button in the header. RegisterPhoneNextListener validates and checks the number, then
 * RegisterSendCallback requests the SMS code. RegisterSmsEventHandler is registered with SMSSDK in
 * the constructor and unregistered on detach. Helper classes hold this view and use its package
 * fields, including phone, which is set only after validation.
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

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.app.util.ViewUtils;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;

/** 手机号注册第一步,输入手机号码 */
class RegisterPhoneView extends LinearLayout implements FlipPage {
	final ActivityLogin activity;
	Context context;
	/** 回退按钮事件 */
	private View.OnClickListener backListener = new RegisterBackListener(this);
	/** 下一步按钮事件 */
	private View.OnClickListener nextListener = new RegisterPhoneNextListener(
			this);
	/** 清除输入框 */
	private View.OnClickListener clearListener = new ClearInputClickListener(
			this);
	/** 手机号码输入框文本更改事件 */
	private TextWatcher phoneWatcher = new RegisterPhoneWatcher(this);
	/** 输入手机号码EditText */
	EditText phoneInput;
	/** 清除输入文件按钮 */
	ImageView clearButton;
	/** 回退按钮 */
	HeaderView titleBar;
	/** 下一步按钮 */
	TextView nextButton;

	/**
	 * Callbacks post UI work through this flipper's handler, and onLeave detaches the page from
	 * it.
	 */
	SlidingViewFlipper switcher;
	/** 短信验证事件回调 */
	private EventHandler smsHandler = new RegisterSmsEventHandler(this);
	/** 手机注册号码 */
	String phone;

	public RegisterPhoneView(ActivityLogin activity, Context context,
			SlidingViewFlipper switcher) {
		super(context);
		this.activity = activity;
		this.context = context;
		this.switcher = switcher;

		setLayoutParams(ViewUtils.matchParentParams());
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xFFF0EFF5);

		// backListener goes into the header; RegisterPhoneNextListener hides the back button while
		// the number is being checked.
		titleBar = new HeaderView(this.context, "手机号注册1/3", backListener);
		addView(titleBar);

		nextButton = ViewFactory.createLabel(this.context,
				ViewUtils.createFrameParamsWithMargins(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0,
						ViewUtils.dpToPx(8), 0), "下一步", 0xFFFFFFFF, 16F,
				nextListener);
		// Right-aligned inside the header; this is the view RegisterPhoneNextListener hides and
		// hands to RegisterSendCallback.
		titleBar.addView(nextButton);

		LinearLayout baseLayout = ViewFactory.createLinearLayout(this.context,
				ViewUtils.createLinearParamsWithMargins(
						LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(45),
						0, ViewUtils.dpToPx(32), 0, 0),
				LinearLayout.HORIZONTAL, 0xFFFFFFFF, null);
		baseLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(baseLayout);

		// Created before the input but added after it, so it still sits at the row's right end.
		clearButton = ViewFactory.createImageView(this.context,
				ViewUtils.createLinearParamsWithMargins(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0,
						0, ViewUtils.dpToPx(10), 0), R.drawable.editor_reset,
				clearListener);
		// INVISIBLE keeps its space, so the input width stays stable when it appears.
		clearButton.setVisibility(View.INVISIBLE);

		phoneInput = new EditText(this.context);
		phoneInput.setLayoutParams(ViewUtils.createWeightedLinearParamsWithMargins(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1F,
				ViewUtils.dpToPx(10), 0, 0, 0));
		phoneInput.setBackgroundColor(0xFFFFFFFF);
		phoneInput.setHintTextColor(0xFFD5D5D5);
		phoneInput.setTextColor(0xFF000000);
		phoneInput.setTextSize(16);
		phoneInput.setPadding(ViewUtils.dpToPx(8), 0, 0, 0);
		phoneInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		phoneInput.setHint("手机号码");
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneInput.addTextChangedListener(phoneWatcher);
		phoneInput.setSingleLine();
		// Caps input at 11 characters; a longer paste keeps its first 11.
		phoneInput
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		// Runs FocusInputRunnable about one second later through the input's message queue rather
		// than during construction.
		phoneInput.postDelayed(new FocusInputRunnable(this), 1000);
		baseLayout.addView(phoneInput);
		baseLayout.addView(clearButton);

		// Paired with the unregister call in onDetachedFromWindow.
		SMSSDK.registerEventHandler(smsHandler);
	}

	@Override
	public void onLeave() {
		switcher.detachPage(this);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void onBackPressed() {
		// Null works because RegisterBackListener ignores its view argument; hardware back obeys
		// the same visibility check.
		backListener.onClick(null);
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops SMS events reaching this page after it leaves the window; unlike RecoverCodeView,
		// there is no countdown to cancel.
		SMSSDK.unregisterEventHandler(smsHandler);
	}
}
