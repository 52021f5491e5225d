/*
 * Builds the third registration page, where the user sets a password and picks a user type for the
 * phone number passed in. The constructor creates one listener per control, and each listener
 * keeps this view as its owner and works on its package fields. The toggle masks or shows the
 * password, the three tabs keep userType and the tab icons in step, and the submit label hashes
 * the password and calls register. While that request runs the back button stays hidden, and both
 * header clicks and the back key pop the page only when it is visible.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsarix.FlipPage;
import com.pelsarix.OnToggleListener;
import com.pelsarix.SlidingViewFlipper;
import com.pelsarix.ToggleSwitchView;
import com.app.util.DisplayUtils;
import com.app.util.ViewUtils;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;

class RegisterPasswordView extends LinearLayout implements FlipPage {
    /**
     * The same two drawables are set as the icon background on all three tabs, one for the
     * selected tab and one for the rest.
     */
    Drawable selectedIcon;
    Drawable unselectedIcon;
    final ActivityLogin owner;
    Context context;
    SlidingViewFlipper flipper;
    HeaderView phoneCard;
    TextView submitButton;
    LinearLayout studentTab;
    EditText passwordInput;
    LinearLayout teacherTab;
    /**
     * Account type sent with register: 1 for the student tab, 2 for teacher and 0 for other. It
     * starts at 1, matching the tab that createTab builds as selected.
     */
    int userType;
    private OnToggleListener passwordVisibilityListener;
    LinearLayout otherTab;
    private ToggleSwitchView passwordToggle;
    /**
     * Phone number from the previous step. It is used as the account name for register, saveLogin
     * and login.
     */
    String phone;
    private OnClickListener phoneCardListener;
    private OnClickListener studentListener;
    private OnClickListener teacherListener;
    private OnClickListener otherListener;
    private OnClickListener submitListener;

    @Override
    public void onLeave() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    /**
     * Sends the back key through the header listener. Passing null works because
     * PhoneCardClickListener ignores its view argument and only checks the back button.
     */
    @Override
    public void onBackPressed() {
        phoneCardListener.onClick(null);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    public RegisterPasswordView(ActivityLogin owner, Context context, SlidingViewFlipper pageView, String phone) {
        super(context);
        // The icons are created before any tab, because createTab reads these fields to choose
        // each tab's initial background.
        selectedIcon = DisplayUtils.createLoadingDrawable(true);
        unselectedIcon = DisplayUtils.createLoadingDrawable(false);
        userType = 1;
        // The listeners only store this view and read its fields at click time, so creating them
        // before owner, context and phone are assigned has no effect on them.
        phoneCardListener = new PhoneCardClickListener(this);
        passwordVisibilityListener = new PasswordVisibilityListener(this);
        studentListener = new SelectStudentClickListener(this);
        teacherListener = new SelectTeacherClickListener(this);
        otherListener = new SelectOtherClickListener(this);
        submitListener = new SubmitPasswordClickListener(this);
        this.owner = owner;
        this.context = context;
        this.flipper = pageView;
        this.phone = phone;
        setLayoutParams(ViewUtils.matchParentParams());
        setOrientation(1);
        setBackgroundColor(-987147);
        // The header carries the step title and the back handler. The submit label is added into
        // the header rather than into this layout.
        this.phoneCard = new HeaderView(this.context, "手机号注册3/3", this.phoneCardListener);
        addView(this.phoneCard);
        this.submitButton = ViewFactory.createLabel(this.context,
                ViewUtils.createFrameParamsWithMargins(-2, -2, 21,
                        0, 0, ViewUtils.dpToPx(8.0f), 0),
                "提交", -1, 16.0f, this.submitListener);
        this.phoneCard.addView(this.submitButton);
        // Each createDivider call adds a full-width strip with height argument 1. Grey strips with
        // top or bottom margins space the rows, and the other colour lines each row's edges.
        addView(createDivider(-2434342, ViewUtils.dpToPx(45.0f), 0));
        addView(createDivider(-4013374, 0, 0));
        LinearLayout inputRow = ViewFactory.createLinearLayout(this.context,
                ViewUtils.createLinearParamsWithMargins(-1,
                        ViewUtils.dpToPx(45.0f), 0, 0, 0, 0),
                0, -1, null);
        inputRow.setGravity(16);
        addView(inputRow);
        addView(createDivider(-4013374, 0, 0));
        addView(createDivider(-2434342, 0, ViewUtils.dpToPx(18.0f)));
        ImageView keyIcon = new ImageView(this.context);
        keyIcon.setLayoutParams(
                ViewUtils.createLinearParamsWithMargins(-2,
                        -2, ViewUtils.dpToPx(10.0f), 0, 0, 0));
        keyIcon.setBackgroundResource(R.drawable.login_icon_pwd);
        inputRow.addView(keyIcon);
        this.passwordInput = new EditText(this.context);
        this.passwordInput.setLayoutParams(
                ViewUtils.createWeightedLinearParamsWithMargins(-2,
                        -1, 1.0f, ViewUtils.dpToPx(10.0f), 0, 0, 0));
        this.passwordInput.setBackgroundColor(-1);
        this.passwordInput.setHintTextColor(-2763307);
        this.passwordInput.setTextColor(-16777216);
        this.passwordInput.setTextSize(16.0f);
        this.passwordInput.setPadding(ViewUtils.dpToPx(8.0f), 0, 0, 0);
        this.passwordInput.setGravity(19);
        this.passwordInput.setHint("密码");
        this.passwordInput.setSingleLine();
        // Limits the password to 16 characters before it is hashed.
        this.passwordInput
                .setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        // Starts masked. PasswordVisibilityListener switches between this type and the visible
        // variation.
        this.passwordInput
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputRow.addView(this.passwordInput);
        this.passwordToggle = new ToggleSwitchView(
                this.context, null);
        this.passwordToggle.setLayoutParams(
                ViewUtils.createLinearParamsWithMargins(
                        ViewUtils.dpToPx(50.0f),
                        ViewUtils.dpToPx(30.0f),
                        ViewUtils.dpToPx(10.0f), 0,
                        ViewUtils.dpToPx(10.0f), 0));
        // Every change of the toggle goes to PasswordVisibilityListener, which rewrites
        // passwordInput's input type.
        this.passwordToggle
                .set_check_listener(this.passwordVisibilityListener);
        inputRow.addView(this.passwordToggle);
        addView(createDivider(-4013374, 0, 0));
        LinearLayout typeRow = ViewFactory.createLinearLayout(this.context,
                ViewUtils.createLinearParamsWithMargins(-1,
                        ViewUtils.dpToPx(45.0f), 0, 0, 0, 0),
                0, -1, null);
        typeRow.setGravity(16);
        typeRow.setPadding(ViewUtils.dpToPx(10.0f), 0, ViewUtils.dpToPx(15.0f),
                0);
        addView(typeRow);
        addView(createDivider(-4013374, 0, 0));
        ImageView typeIcon = new ImageView(this.context);
        typeIcon.setLayoutParams(
                ViewUtils.createLinearParamsWithMargins(-2,
                        -2, 0, 0, 0, 0));
        typeIcon.setBackgroundResource(R.drawable.login_icon_type);
        typeRow.addView(typeIcon);
        // Only the student tab is built selected, which matches the initial userType of 1. If the
        // default changes, both places must change together.
        this.studentTab = createTab(true, "学生", this.studentListener);
        this.studentTab.setLayoutParams(
                ViewUtils.createWeightedLinearParamsWithMargins(-2, -2
                        , 1.0f, 0, 0, 0, 0));
        typeRow.addView(this.studentTab);
        this.teacherTab = createTab(false, "老师", this.teacherListener);
        this.teacherTab.setLayoutParams(
                ViewUtils.createWeightedLinearParamsWithMargins(-2, -2
                        , 1.0f, 0, 0, 0, 0));
        typeRow.addView(this.teacherTab);
        this.otherTab = createTab(false, "其他", this.otherListener);
        this.otherTab.setLayoutParams(
                ViewUtils.createWeightedLinearParamsWithMargins(-2, -2
                        , 1.0f, 0, 0, 0, 0));
        typeRow.addView(this.otherTab);
        // Static notice below the type row. It has no click listener.
        TextView agreementText = new TextView(this.context);
        agreementText.setLayoutParams(
                ViewUtils.createLinearParamsWithMargins(-1, -2,
                        0, ViewUtils.dpToPx(40.0f), 0, 0));
        agreementText.setTextSize(16.0f);
        agreementText.setTextColor(-5066062);
        agreementText.setGravity(17);
        agreementText.setText("完成注册,即表示同意《青石服务条款》");
        addView(agreementText);
    }

    /**
     * Builds one clickable tab: an icon view with id 888, whose background shows the selection,
     * followed by the label. The select listeners look up the icon with findViewById(888) on their
     * own tab, so the repeated id never crosses tabs. Changing the id here means changing it in
     * all three listeners.
     */
    private LinearLayout createTab(boolean selected, String label,
                                   OnClickListener listener) {
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(17);
        linearLayout.setClickable(true);
        linearLayout.setOnClickListener(listener);
        TextView icon = new TextView(this.context);
        icon.setLayoutParams(
                ViewUtils.createLayoutParams(ViewUtils.dpToPx(22.0f)
                        , ViewUtils.dpToPx(22.0f)));
        icon.setBackground(selected ? this.selectedIcon : this.unselectedIcon);
        icon.setId(888);
        linearLayout.addView(icon);
        TextView text = new TextView(this.context);
        text.setLayoutParams(
                ViewUtils.createLinearParamsWithMargins(-2, -2,
                        ViewUtils.dpToPx(5.0f), 0, 0, 0));
        text.setText(label);
        text.setTextColor(-10066330);
        text.setTextSize(18.0f);
        linearLayout.addView(text);
        return linearLayout;
    }

    /**
     * Returns a full-width strip in the given colour with height argument 1. Only the top and
     * bottom margins vary, and the side margins are always zero.
     */
    private TextView createDivider(int color,
                                   int marginTop, int marginBottom) {
        TextView divider = new TextView(this.context);
        divider.setLayoutParams(
                ViewUtils.createLinearParamsWithMargins(-1, 1, 0,
                        marginTop, 0, marginBottom));
        divider.setBackgroundColor(color);
        return divider;
    }

}
