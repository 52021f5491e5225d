/*
 * Builds the second password-recovery page, where the user enters the SMS code sent to phone. The
 * constructor starts a 60-second resend countdown through CountdownHandler and registers
 * RecoverSmsEventHandler with SMSSDK. The next button submits the code, and the SDK handler posts
 * the outcome back. On detach, both the registration and any pending tick are undone.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.app.util.ViewUtils;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;

class RecoverCodeView extends LinearLayout implements FlipPage {
	final ActivityLogin activity;
	Context context;
	/** 回退按钮事件 */
	private View.OnClickListener backListener = new RecoverBackListener(this);
	/** 下一步按钮事件 */
	private View.OnClickListener nextListener = new RecoverNextListener(this);
	/**
	 * Restarts the countdown and requests a new code, but only once countdown has reached zero.
	 */
	private View.OnClickListener resendListener = new ResendCodeListener(this);
	/** 输入验证码EditText */
	EditText codeInput;
	/** 回退按钮 */
	HeaderView titleBar;
	/** 重发按钮 */
	TextView resendButton;
	/** 下一步按钮 */
	TextView nextButton;
	/**
	 * The SMS handler posts results through this flipper, and onLeave detaches the page from it.
	 */
	SlidingViewFlipper switcher;
	/** 短信验证事件回调 */
	private EventHandler smsHandler = new RecoverSmsEventHandler(this);
	/** 手机注册号码 */
	String phone;
	/** 重发验证码倒计时计数器 */
	int countdown = 60;
	/** 验证码重发倒计时 */
	Handler countdownHandler = new CountdownHandler(this);

	public RecoverCodeView(ActivityLogin activity, Context context,
			SlidingViewFlipper switcher, String phone) {
		super(context);
		this.activity = activity;
		this.context = context;
		this.switcher = switcher;
		this.phone = phone;

		setLayoutParams(ViewUtils.matchParentParams());
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xFFF0EFF5);

		titleBar = new HeaderView(this.context, "找回密码2/3", backListener);
		addView(titleBar);

		nextButton = ViewFactory.createLabel(this.context,
				ViewUtils.createFrameParamsWithMargins(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0,
						ViewUtils.dpToPx(8), 0), "下一步", 0xFFFFFFFF, 16F,
				nextListener);
		// nextButton uses frame params with right and center-vertical gravity, so it sits at the
		// header's right end.
		titleBar.addView(nextButton);

		LinearLayout C = ViewFactory.createLinearLayout(this.context,
				ViewUtils.createLinearParamsWithMargins(
						LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(45),
						0, ViewUtils.dpToPx(32), 0, 0),
				LinearLayout.HORIZONTAL, 0xFFFFFFFF, null);
		C.setGravity(Gravity.CENTER_VERTICAL);
		addView(C);

		codeInput = new EditText(this.context);
		codeInput.setLayoutParams(ViewUtils.createWeightedLinearParamsWithMargins(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1F,
				ViewUtils.dpToPx(10), 0, 0, 0));
		codeInput.setBackgroundColor(0xFFFFFFFF);
		codeInput.setHintTextColor(0xFFD5D5D5);
		codeInput.setTextColor(0xFF000000);
		codeInput.setTextSize(16);
		codeInput.setPadding(ViewUtils.dpToPx(8), 0, 0, 0);
		codeInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		codeInput.setHint("验证码");
		// Phone keypad for the code; the filter caps it at 8 characters.
		codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
		codeInput.setSingleLine();
		codeInput
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		C.addView(codeInput);

		// The label starts from the initial count of 60, matching the first tick scheduled below.
		resendButton = ViewFactory.createLabel(this.context,
				ViewUtils.createLinearParamsWithMargins(ViewUtils.dpToPx(110),
						LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(10),
						ViewUtils.dpToPx(3), ViewUtils.dpToPx(5),
						ViewUtils.dpToPx(3)), countdown + "秒后重发", 0xFFFFFFFF,
				16F, resendListener);
		// Same style ResendCodeListener applies while counting; CountdownHandler swaps it at zero.
		resendButton.setBackgroundResource(R.drawable.login_btn_regist);
		resendButton.setGravity(Gravity.CENTER);
		C.addView(resendButton);

		// First tick one second after construction: 60 becomes 59 and the label updates, and 0 is
		// reached after 60 ticks.
		countdownHandler.sendEmptyMessageDelayed(2000, 1000);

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
		backListener.onClick(null);
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering stops SMS callbacks for a page no longer shown, and removing code 2000
		// breaks the countdown chain so CountdownHandler stops touching resendButton.
		SMSSDK.unregisterEventHandler(smsHandler);
		countdownHandler.removeMessages(2000);
	}
}
