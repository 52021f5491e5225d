/*
 * Builds the login page shown in a SlidingViewFlipper: a header with a back button, phone and
 * password rows that each have a clear icon, a login button and a forgot-password label. Each
 * control is wired to a small listener class that holds this view and reads or toggles its
 * package-private fields directly, so those fields are the shared state of the login flow. The
 * whole layout is built in the constructor, and of the FlipPage hooks only onBackPressed does
 * anything.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.app.util.ViewUtils;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;

class LoginView extends LinearLayout implements FlipPage {
	/**
	 * Kept so LoginFinishRunnable can set the result on it and finish it.
	 */
	final ActivityLogin activity;

	Context context;
	/** 回退按钮事件 */
	private View.OnClickListener backListener = new LoginBackListener(this);
	/** 用户名输入框文本更改事件 */
	private TextWatcher phoneWatcher = new PhoneTextWatcher(this);
	/** 清除用户名按钮 */
	private View.OnClickListener clearPhoneListener = new ClearPhoneListener(
			this);
	/** 密码输入框文本更改事件 */
	private TextWatcher passwordWatcher = new PasswordTextWatcher(this);
	/** 清楚密码事件 */
	private View.OnClickListener clearPasswordListener = new ClearPasswordListener(
			this);
	/** 登陆按钮事件 */
	private View.OnClickListener loginListener = new LoginSubmitListener(this);
	/** 忘记密码页面 */
	private View.OnClickListener forgotListener = new ForgotPasswordListener(
			this);
	/**
	 * Widget fields stay null until the constructor's build steps run; this is fine because the
	 * listeners created above only store this and read the fields later, on clicks.
	 */
	EditText phoneInput;
	/**
	 * Starts invisible; LoginSubmitListener hides it during a request and LoginRestoreRunnable
	 * shows it after a failure.
	 */
	ImageView clearPhoneButton;
	EditText passwordInput;
	ImageView clearPasswordButton;
	/** 回退按钮 */
	HeaderView titleBar;
	/**
	 * Disabled by LoginSubmitListener while a request runs and re-enabled by LoginRestoreRunnable
	 * on failure.
	 */
	Button loginButton;
	/**
	 * Flipper hosting this page; listeners push and pop pages on it and post UI work to its
	 * handler.
	 */
	SlidingViewFlipper switcher;
	private TextView forgotText;

	public LoginView(ActivityLogin activity, Context context,
			SlidingViewFlipper switcher) {
		super(context);
		this.activity = activity;
		this.context = context;
		this.switcher = switcher;

		setLayoutParams(ViewUtils.matchParentParams());
		setOrientation(LinearLayout.VERTICAL);
		// Right gravity places the wrap-content forgot-password label at the right edge;
		// full-width children are unaffected.
		setGravity(Gravity.RIGHT);
		setBackgroundColor(0xFFF0EFF5);

		// backListener goes into the header, and titleBar.backButton's visibility is what
		// LoginBackListener checks.
		titleBar = new HeaderView(this.context, "登录", backListener);
		addView(titleBar);

		// Order fixes the vertical layout: header, phone, password, button, label. Each build
		// method also assigns its input and clear-icon fields.
		addView(buildPhoneRow());
		addView(buildPasswordRow());

		loginButton = new Button(this.context);
		loginButton.setLayoutParams(ViewUtils.createLinearParamsWithMargins(
				LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(45),
				ViewUtils.dpToPx(15), ViewUtils.dpToPx(8), ViewUtils.dpToPx(15),
				ViewUtils.dpToPx(15)));
		loginButton.setBackgroundResource(R.drawable.login_btn_regist);
		loginButton.setTextColor(0xFFFFFFFF);
		loginButton.setText("登录");
		loginButton.setTextSize(18);
		loginButton.setOnClickListener(loginListener);
		addView(loginButton);

		// Grey 30dp-high label whose click opens the forgot-password page through forgotListener.
		forgotText = ViewFactory.createLabel(context,
				ViewUtils.createLinearParamsWithMargins(
						LayoutParams.WRAP_CONTENT, ViewUtils.dpToPx(30), 0, 0,
						ViewUtils.dpToPx(15), 0), "忘记密码了?", 0xFFAEAEAE, 16F,
				forgotListener);
		addView(forgotText);
	}

	/** 用户名输入区域布局 */
	private LinearLayout buildPhoneRow() {
		// Horizontal 45dp row of icon, input and clear icon.
		LinearLayout C = new LinearLayout(context);
		C.setLayoutParams(ViewUtils.createLinearParamsWithMargins(
				LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(45),
				ViewUtils.dpToPx(15), ViewUtils.dpToPx(26),
				ViewUtils.dpToPx(15), ViewUtils.dpToPx(8)));
		C.setOrientation(LinearLayout.HORIZONTAL);
		C.setGravity(Gravity.CENTER_VERTICAL);
		C.setBackgroundResource(R.drawable.login_input_bg);

		ImageView userIcon = new ImageView(context);
		userIcon.setLayoutParams(ViewUtils.createLinearParamsWithMargins(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				ViewUtils.dpToPx(4), 0, 0, 0));
		userIcon.setBackgroundResource(R.drawable.login_icon_phone);
		C.addView(userIcon);

		phoneInput = new EditText(context);
		// Weight 1 with wrap-content width makes the input take all the width the two icons leave.
		phoneInput.setLayoutParams(ViewUtils.createWeightedLinearParamsWithMargins(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1F,
				ViewUtils.dpToPx(10), 0, 0, 0));
		phoneInput.setBackgroundColor(0xFFFFFFFF);
		phoneInput.setHintTextColor(0xFFD5D5D5);
		phoneInput.setTextColor(0xFF000000);
		phoneInput.setTextSize(16);
		phoneInput.setPadding(0, 0, 0, 0);
		phoneInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		phoneInput.setHint("手机号码");
		// Phone keypad input; the filter caps typed and pasted text at 11 characters, so a
		// 12-digit paste keeps its first 11.
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneInput.setSingleLine();
		phoneInput
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		C.addView(phoneInput);

		clearPhoneButton = ViewFactory.createImageView(context,
				ViewUtils.createLinearParamsWithMargins(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0,
						0, ViewUtils.dpToPx(10), 0), R.drawable.editor_reset,
				clearPhoneListener);
		// INVISIBLE rather than GONE reserves the icon's space, so the input width does not jump
		// when it appears.
		clearPhoneButton.setVisibility(View.INVISIBLE);
		C.addView(clearPhoneButton);

		phoneInput.addTextChangedListener(phoneWatcher);
		return C;
	}

	/** 密码输入框 */
	private LinearLayout buildPasswordRow() {
		// Same structure as the phone row, with other margins and the password icon.
		LinearLayout C = new LinearLayout(context);
		C.setLayoutParams(ViewUtils.createLinearParamsWithMargins(
				LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(45),
				ViewUtils.dpToPx(15), ViewUtils.dpToPx(8),
				ViewUtils.dpToPx(15), ViewUtils.dpToPx(8)));
		C.setOrientation(LinearLayout.HORIZONTAL);
		C.setGravity(Gravity.CENTER_VERTICAL);
		C.setBackgroundResource(R.drawable.login_input_bg);

		ImageView userIcon = new ImageView(context);
		userIcon.setLayoutParams(ViewUtils.createLinearParamsWithMargins(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				ViewUtils.dpToPx(4), 0, 0, 0));
		userIcon.setBackgroundResource(R.drawable.login_icon_pwd);
		C.addView(userIcon);

		passwordInput = new EditText(context);
		passwordInput.setLayoutParams(ViewUtils.createWeightedLinearParamsWithMargins(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1F,
				ViewUtils.dpToPx(10), 0, 0, 0));
		passwordInput.setBackgroundColor(0xFFFFFFFF);
		passwordInput.setHintTextColor(0xFFD5D5D5);
		passwordInput.setHint("密码");
		passwordInput.setTextColor(0xFF000000);
		passwordInput.setTextSize(16);
		passwordInput.setPadding(0, 0, 0, 0);
		passwordInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		passwordInput.setSingleLine();
		passwordInput
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		// Combining the password variation with the text class makes the field mask its
		// characters.
		passwordInput
				.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
		C.addView(passwordInput);

		clearPasswordButton = ViewFactory.createImageView(context,
				ViewUtils.createLinearParamsWithMargins(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0,
						0, ViewUtils.dpToPx(10), 0), R.drawable.editor_reset,
				clearPasswordListener);
		clearPasswordButton.setVisibility(View.INVISIBLE);
		C.addView(clearPasswordButton);

		passwordInput.addTextChangedListener(passwordWatcher);
		return C;
	}

	/**
	 * These hooks are empty because the page holds no countdown or SMS handler to release, unlike
	 * RecoverCodeView and RegisterPhoneView.
	 */
	@Override
	public void onLeave() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void onBackPressed() {
		// Null is passed because LoginBackListener ignores its view argument, so hardware back
		// obeys the same visibility check as the header button.
		backListener.onClick(null);
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
