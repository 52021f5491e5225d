/*
 * Builds the second registration page, where the user enters the SMS code sent to the phone number
 * passed in. The constructor starts a countdown and registers VerifyCodeSmsEventHandler. That
 * handler advances the flow when the code is accepted and restores the buttons when it is
 * rejected. SubmitVerifyCodeClickListener submits the code, and ResendCodeClickListener asks for a
 * new one once the countdown has run out. Leaving the page detaches it from the flipper, and
 * detaching from the window unregisters the SMS handler and drops pending countdown messages.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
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

class RegisterVerifyCodeView extends LinearLayout
        implements
            FlipPage {
    final ActivityLogin owner;
    Context context;
    SlidingViewFlipper flipper;
    HeaderView phoneCard;
    TextView nextButton;
    EditText codeInput;
    String phone;
    TextView resendButton;
    private OnClickListener phoneCardListener;
    private OnClickListener nextListener;
    private OnClickListener resendListener;
    private EventHandler smsEventHandler;
    /**
     * Seconds left before a resend is allowed. ResendCodeClickListener acts only when this is zero
     * or below, and resets it to 60.
     */
    int countdownSeconds;
    /**
     * Receives the delayed message 2000 posted in the constructor and by ResendCodeClickListener.
     * Both places remove that message by the same code.
     */
    Handler countdownHandler;

    @Override
    public void onLeave() {
        // Removes this page from the flipper when it is left, so it is not kept.
        this.flipper.detachPage(this);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onBackPressed() {
        // Passing null works because VerifyCardClickListener ignores its view argument.
        phoneCardListener.onClick(null);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    public RegisterVerifyCodeView(ActivityLogin owner, Context context,
            SlidingViewFlipper pageView, String phone) {
        super(context);
        this.phoneCardListener = new VerifyCardClickListener(this);
        this.nextListener = new SubmitVerifyCodeClickListener(this);
        this.resendListener = new ResendCodeClickListener(this);
        this.smsEventHandler = new VerifyCodeSmsEventHandler(this);
        // Matches the starting number in the resend label and the value ResendCodeClickListener
        // resets to. Change all three together.
        this.countdownSeconds = 60;
        this.countdownHandler = new CountdownHandler2(this);
        this.owner = owner;
        this.context = context;
        this.flipper = pageView;
        this.phone = phone;
        setLayoutParams(ViewUtils.matchParentParams());
        setOrientation(1);
        setBackgroundColor(-987147);
        this.phoneCard = new HeaderView(this.context, "手机号注册2/3",
                this.phoneCardListener);
        addView(this.phoneCard);
        this.nextButton = ViewFactory.createLabel(this.context,
                ViewUtils.createFrameParamsWithMargins(-2,
                        -2, 21, 0, 0,
                        ViewUtils.dpToPx(8.0f), 0),
                "下一步", -1, 16.0f, this.nextListener);
        this.phoneCard.addView(this.nextButton);
        LinearLayout inputRow = ViewFactory.createLinearLayout(this.context,
                ViewUtils.createLinearParamsWithMargins(-1,
                        ViewUtils.dpToPx(45.0f), 0,
                        ViewUtils.dpToPx(32.0f), 0, 0),
                0, -1, null);
        inputRow.setGravity(16);
        addView(inputRow);
        this.codeInput = new EditText(this.context);
        this.codeInput.setLayoutParams(
                ViewUtils.createWeightedLinearParamsWithMargins(-2
                        , -1, 1.0f,
                        ViewUtils.dpToPx(10.0f), 0, 0, 0));
        this.codeInput.setBackgroundColor(-1);
        this.codeInput.setHintTextColor(-2763307);
        this.codeInput.setTextColor(-16777216);
        this.codeInput.setTextSize(16.0f);
        this.codeInput.setPadding(ViewUtils.dpToPx(8.0f), 0, 0, 0);
        this.codeInput.setGravity(19);
        this.codeInput.setHint("验证码");
        // Uses a phone-style keyboard for the numeric code.
        this.codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        this.codeInput.setSingleLine();
        // Codes longer than 8 characters cannot be typed.
        this.codeInput
                .setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        inputRow.addView(this.codeInput);
        this.resendButton = ViewFactory.createLabel(this.context,
                ViewUtils.createLinearParamsWithMargins(
                        ViewUtils.dpToPx(110.0f), -1,
                        ViewUtils.dpToPx(10.0f),
                        ViewUtils.dpToPx(3.0f),
                        ViewUtils.dpToPx(5.0f),
                        ViewUtils.dpToPx(3.0f)),
                String.valueOf(this.countdownSeconds) + "秒后重发",
                -1, 16.0f, this.resendListener);
        this.resendButton.setBackgroundResource(R.drawable.login_btn_regist);
        this.resendButton.setGravity(17);
        inputRow.addView(this.resendButton);
        // Sends the first countdown message one second after construction.
        this.countdownHandler.sendEmptyMessageDelayed(2000, 1000);
        // Registered from construction onward, so SDK results reach this page even before it is
        // attached.
        SMSSDK.registerEventHandler(this.smsEventHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters so SMS results no longer reach a page that has left the window, and cancels
        // the pending countdown so the handler stops updating its views.
        SMSSDK.unregisterEventHandler(this.smsEventHandler);
        this.countdownHandler.removeMessages(2000);
    }
}
