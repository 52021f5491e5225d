/*
 * First page of a password-recovery flow, shown inside a SlidingViewFlipper. It collects a phone
 * number and hands the "next" step to NextStepClickListener, which validates the number, checks
 * that the user exists, and asks SMSSDK for a verification code. Each listener and task gets this
 * view and reaches its fields directly. SMS results arrive through an event handler registered
 * while the view is built and unregistered when it is detached. Back navigation goes through the
 * header's back button, whose visibility serves as the "request in flight" gate.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.widget.ViewFactory;
import com.app.util.ViewUtils;
import com.pelsarix.FlipPage;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

class ForgotPasswordView extends LinearLayout implements FlipPage {
    Context context;
    com.app.widget.HeaderView header;
    com.pelsarix.SlidingViewFlipper flipper;
    TextView nextButton;
    /**
     * Set by NextStepClickListener only after validation; SendCodeCallback reads it when
     * requesting the code.
     */
    String phone;
    EditText phoneInput;
    ImageView clearButton;
    private View.OnClickListener backClickListener = new BackClickListener2(this);
    private View.OnClickListener nextClickListener = new NextStepClickListener(this);
    private View.OnClickListener clearClickListener = new ClearInputClickListener2(this);
    private TextWatcher phoneWatcher = new PhoneTextWatcher(this);
    /**
     * The handler is registered in the constructor and unregistered on detach, so each page
     * instance has its own registration while attached.
     */
    private EventHandler smsEventHandler = new SmsEventHandler(this);
    final ActivityLogin activity;

    public ForgotPasswordView(ActivityLogin activityLogin, Context context, com.pelsarix.SlidingViewFlipper flipper) {
        super(context);
        activity = activityLogin;
        this.context = context;
        this.flipper = flipper;
        setLayoutParams(ViewUtils.matchParentParams());
        setOrientation(1);
        setBackgroundColor(-987147);
        this.header = new com.app.widget.HeaderView(this.context, "找回密码1/3", this.backClickListener);
        addView(this.header);
        // The next button is placed inside the header, next to its title, rather than in the page
        // body.
        this.nextButton = ViewFactory.createLabel(this.context, ViewUtils.createFrameParamsWithMargins(-2, -2, 21, 0, 0, ViewUtils.dpToPx(8.0F), 0), "下一步", -1,
                16.0F, this.nextClickListener);
        this.header.addView(this.nextButton);
        LinearLayout inputRow = ViewFactory.createLinearLayout(this.context,
                ViewUtils.createLinearParamsWithMargins(-1, ViewUtils.dpToPx(45.0F), 0, ViewUtils.dpToPx(32.0F), 0, 0), 0, -1, null);
        inputRow.setGravity(16);
        addView(inputRow);
        this.phoneInput = new EditText(this.context);
        this.phoneInput.setLayoutParams(ViewUtils.createWeightedLinearParamsWithMargins(-2, -1, 1.0F, ViewUtils.dpToPx(10.0F), 0, 0, 0));
        this.phoneInput.setBackgroundColor(-1);
        this.phoneInput.setHintTextColor(-2763307);
        this.phoneInput.setTextColor(-16777216);
        this.phoneInput.setTextSize(16.0F);
        this.phoneInput.setPadding(ViewUtils.dpToPx(8.0F), 0, 0, 0);
        this.phoneInput.setGravity(19);
        this.phoneInput.setHint("手机号码");
        this.phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        this.phoneInput.addTextChangedListener(this.phoneWatcher);
        this.phoneInput.setSingleLine();
        // Input is capped at 11 characters, and the field uses the phone keyboard.
        this.phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Focus is requested a second after construction, through FocusInputTask.
        this.phoneInput.postDelayed(new FocusInputTask(this), 1000L);
        inputRow.addView(this.phoneInput);
        this.clearButton = ViewFactory.createImageView(this.context, ViewUtils.createLinearParamsWithMargins(-2, -2, 0, 0, ViewUtils.dpToPx(10.0F), 0),
                R.drawable.editor_reset, this.clearClickListener);
        // The clear icon starts hidden; ClearInputClickListener2 hides it again after emptying the
        // field.
        clearButton.setVisibility(INVISIBLE);
        inputRow.addView(this.clearButton);
        // SMS events are posted onward through the flipper's handler by SmsEventHandler, so UI
        // changes run there.
        SMSSDK.registerEventHandler(this.smsEventHandler);
    }

    @Override
    public void onLeave() {
        // Leaving detaches the page from the flipper, which triggers onDetachedFromWindow and the
        // SMS unregistration there.
        flipper.detachPage(this);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onBackPressed() {
        // The hardware back key reuses the header's back logic. The null argument is never read,
        // and back is ignored while the header button is hidden.
        backClickListener.onClick(null);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here stops SMS callbacks from posting tasks against a page that is no
        // longer shown.
        SMSSDK.unregisterEventHandler(smsEventHandler);
    }


}
