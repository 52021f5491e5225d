/*
 * Builds the first page of the login flow in code: a white frame with a logo near the top and a
 * bottom row holding the 注册 and 登录 buttons. Each button pushes a RegisterPhoneView or LoginView
 * page onto panelSwitcher, the SlidingViewFlipper passed in, which the listeners read through this
 * view.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelsarix.SlidingViewFlipper;
import com.app.util.ViewUtils;
import com.app.widget.ViewFactory;

class LoginOptionsView extends FrameLayout {

	final ActivityLogin activity;
	private ImageView logoView;
	// 底部两个按钮
	private Button registerButton;
	private Button loginButton;
	private View.OnClickListener registerClickListener = new RegisterClickListener(this);
	private View.OnClickListener loginClickListener = new LoginClickListener(this);

	SlidingViewFlipper panelSwitcher;

	public LoginOptionsView(ActivityLogin activity, Context context, SlidingViewFlipper switcher) {
		super(context);
		this.activity = activity;

		setBackgroundColor(Color.WHITE);

		// logo
		logoView = new ImageView(context);
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the logo keeps its drawable's size,
		// centred horizontally at the top with the 130 dp value as its only non-zero margin
		// argument.
		logoView.setLayoutParams(ViewUtils.createFrameParamsWithMargins(-2, -2, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, ViewUtils.dpToPx(130), 0, 0));
		logoView.setBackgroundResource(R.drawable.login_bg_icon);

		addView(logoView);

		// RegisterClickListener and LoginClickListener read this field at tap time to add their
		// pages.
		panelSwitcher = switcher;

		// 底部2个按钮
		LinearLayout layout = new LinearLayout(context);
		// -1 is MATCH_PARENT, so the 50 dp high button row spans the full width and is anchored to
		// the bottom of the frame.
		layout.setLayoutParams(ViewUtils.createFrameParamsWithMargins(-1, ViewUtils.dpToPx(50), Gravity.BOTTOM, 0, 0, 0, ViewUtils.dpToPx(22)));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(ViewUtils.dpToPx(15), 0, ViewUtils.dpToPx(12), 0);

		addView(layout);

		// Both buttons have weight 1 in the horizontal row, so they split its free width evenly.
		registerButton = ViewFactory.createTextButton(context, ViewUtils.createWeightedLinearParamsWithMargins(-2, -1, 1, 0, 0, 0, 0), "注册", Color.WHITE, 18, R.drawable.login_btn_regist, registerClickListener);
		layout.addView(registerButton);

		// The 6 dp value is the only margin argument that differs from the first button, spacing
		// the two buttons apart.
		loginButton = ViewFactory.createTextButton(context, ViewUtils.createWeightedLinearParamsWithMargins(-2, -1, 1, ViewUtils.dpToPx(6), 0, 0, 0), "登录", Color.WHITE, 18, R.drawable.login_btn_login, loginClickListener);
		layout.addView(loginButton);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
