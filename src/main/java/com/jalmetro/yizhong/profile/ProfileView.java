/*
 * Builds a vertical settings page for the current user, with clickable rows for avatar, profile
 * background, nickname, signature, gender, school, province and city, and password, each wired to
 * its own listener. The constructor creates every listener and both upload callbacks, then builds
 * the rows, fills them from App.apiClient.currentUser and creates the upload progress dialog.
 * Avatar and background bitmaps are decoded through a page-owned BitmapCache and recycled before
 * each reload in onShow and on detach. Upload callbacks and runnables in this package reach into
 * its package-private fields to drive the dialog and redraw the avatar.
 */
package com.jalmetro.yizhong.profile;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.util.BitmapCache;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;
import com.e.article.ListCallback;
import com.pelsarix.CityPicker;
import com.pelsarix.FlipPage;
import com.pelsarix.OnPairSelectedListener;
import com.pelsarix.PopupHelper;
import com.pelsarix.SlidingViewFlipper;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.R;

/**
 * Of the FlipPage callbacks only onShow and onBackPressed do work; pause, resume, onHide and
 * onLeave are empty.
 */
public class ProfileView extends LinearLayout implements FlipPage {

	/**
	 * Circular avatar decoded from currentUser.avatarPath. It is null when there is no path or
	 * nothing decoded, and then the default portrait background shows. AvatarRefreshRunnable
	 * recycles and replaces it after an upload.
	 */
	Bitmap avatarBitmap;

	/**
	 * Background thumbnail decoded at up to 100dp square. When decoding gives null, refreshProfile
	 * starts a download instead.
	 */
	Bitmap backgroundBitmap;

	PopupHelper cancelButton;

	/**
	 * Non-cancelable dialog shown by the upload callbacks. It is created last in the constructor,
	 * so it is still null while buildViews and refreshProfile run.
	 */
	Dialog progressDialog;

	ImageView backgroundView;

	private TextView signatureView;

	private LinearLayout backgroundRow;

	private LinearLayout nicknameRow;

	private LinearLayout signatureRow;

	private LinearLayout genderRow;

	private LinearLayout schoolRow;

	private LinearLayout provinceRow;

	TextView genderView;

	ImageView avatarView;

	private LinearLayout avatarRow;

	private LinearLayout passwordRow;

	TextView schoolView;

	TextView provinceView;

	private android.view.View.OnClickListener itemClickListener;

	PopupHelper genderOptionsButton;

	PopupHelper albumButton;

	PopupHelper photoButton;

	/**
	 * Set to true by SelectItemClickListener just before this page is popped.
	 */
	boolean uploading;

	private android.view.View.OnClickListener avatarClickListener;

	private android.view.View.OnClickListener backgroundClickListener;

	private View.OnClickListener nicknameClickListener;

	private View.OnClickListener signatureClickListener;

	private View.OnClickListener provinceClickListener;

	private android.view.View.OnClickListener genderClickListener;

	private View.OnClickListener passwordClickListener;

	private android.view.View.OnClickListener schoolClickListener;

	/**
	 * Each takes a File through onData and starts the matching upload; a null file does nothing.
	 */
	ListCallback avatarUploadCallback;

	ListCallback backgroundUploadCallback;

	/**
	 * Both page bitmaps come from this cache and go back to it through recycle.
	 */
	BitmapCache bitmapCache;

	/**
	 * Receives the downloaded background image when the local file could not be decoded.
	 */
	private ImageCallback bitmapLoadCallback;

	ActivityMain activity;

	/**
	 * Supplies the page stack that SelectItemClickListener pops and the handler that the upload
	 * callbacks post their UI runnables to.
	 */
	SlidingViewFlipper flipper;

	/**
	 * Wraps a CityPicker built from the given text and current selection, sized to fill its
	 * parent; picks go to the listener.
	 */
	final View createItemView(String text, String citySelect,
			OnPairSelectedListener listener) {
		CityPicker pick = new CityPicker(activity, text, citySelect, listener);
		pick.setLayoutParams(ViewUtils.createLayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		return pick;
	}

	/**
	 * Returns a clickable horizontal row with the arrow background. The optional label is added
	 * first, so callers append value views after it. setBackgroundResource applies the drawable's
	 * own padding, which is why the right padding adds 8dp to getPaddingRight() while the other
	 * sides are set outright.
	 */
	private LinearLayout createRowLayout(android.view.View.OnClickListener listener, String text){
		LinearLayout row = new LinearLayout(activity);
		row.setLayoutParams(ViewUtils.createSizedLinearParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setBackgroundResource(R.drawable.right_arrow_for_ll);
		row.setPadding(ViewUtils.dpToPx(15),
				ViewUtils.dpToPx(12),
				row.getPaddingRight()+ ViewUtils.dpToPx(8),
				ViewUtils.dpToPx(12));
		row.setClickable(true);
		row.setOnClickListener(listener);
		if (text != null) {
			row.addView(ViewFactory.createLabel(activity,
					ViewUtils.wrapContentParams(),
					text, 0xff323232, 17f, null));
		}
		return row;
	}
	
	/**
	 * Full-width gray divider of height 1 with the given top and bottom margins.
	 */
	private TextView createDivider(int topMargin, int bottomMargin){
		TextView divider = new TextView(activity);
		divider.setLayoutParams(ViewUtils.createLinearParamsWithMargins(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				1, 0, topMargin, 0, bottomMargin));
		divider.setBackgroundColor(0xffd3d3d3);
		return divider;
	}
	
	/**
	 * The isRecycled check keeps a bitmap from being recycled twice. Nulling each field lets
	 * refreshProfile see that no avatar is loaded and fall back to the default portrait.
	 */
	private void recycleBitmaps() {
		if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
			bitmapCache.recycle(avatarBitmap);
			avatarBitmap = null;
		}
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			bitmapCache.recycle(backgroundBitmap);
			backgroundBitmap = null;
		}
	}

	/**
	 * Adds the header and rows in display order. It reads activity and the click-listener fields,
	 * so the constructor must set those first or the rows get no listener.
	 */
	private void buildViews() {
		// The header's action is itemClickListener, the same listener the back key runs.
		addView(new HeaderView(activity, "个人信息", itemClickListener));
		
		addView(createDivider(ViewUtils.dpToPx(8), 0));
		
		avatarRow = createRowLayout(avatarClickListener, "头像");
		
		// A weight-1 empty text view fills the space between label and image, pushing the image to
		// the row's right edge.
		avatarRow.addView(ViewFactory.createTextView(activity,
				ViewUtils.createWeightedLinearParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f),
				0));
		
		// Shown at 50dp square although the bitmap is decoded for 60dp, so the ImageView's default
		// fit scaling shrinks it.
		avatarView = new ImageView(activity);
		avatarView.setLayoutParams(ViewUtils.createLinearParamsWithMargins(
				ViewUtils.dpToPx(50), ViewUtils.dpToPx(50), 0, 0,
				ViewUtils.dpToPx(8), 0));
		avatarRow.addView(avatarView);
		
		addView(avatarRow);
		
		addView(createDivider(0, 0));
		
		backgroundRow = createRowLayout(backgroundClickListener, "个人主页背景");
		
		backgroundRow.addView(ViewFactory.createTextView(activity,
				ViewUtils.createWeightedLinearParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f),
				0));
		
		backgroundView = new ImageView(activity);
		backgroundView.setLayoutParams(ViewUtils.createLinearParamsWithMargins(
				ViewUtils.dpToPx(76), ViewUtils.dpToPx(60), 0, 0,
				ViewUtils.dpToPx(8), 0));
		// CENTER_CROP fills the 76 by 60dp box and cuts the edges of images with another aspect
		// ratio.
		backgroundView.setScaleType(ScaleType.CENTER_CROP);
		backgroundRow.addView(backgroundView);
		
		addView(backgroundRow);
		
		addView(createDivider(0, 0));
		
		nicknameRow = createRowLayout(nicknameClickListener, "昵称");
		
		// Value views take weight 1 and right gravity, so their text sits against the arrow and
		// long values extend toward the label.
		nicknameView = new TextView(activity);
		nicknameView.setLayoutParams(ViewUtils.createWeightedLinearParamsWithMargins(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f,0, 0,ViewUtils.dpToPx(8), 0));
		nicknameView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		nicknameView.setTextColor(Color.GRAY);
		nicknameView.setTextSize(15);
		nicknameRow.addView(nicknameView);
		
		addView(nicknameRow);
		
		addView(createDivider(0, 0));
		
		signatureRow = createRowLayout(signatureClickListener, "个性签名");
		
		signatureView = new TextView(activity);
		signatureView.setLayoutParams(ViewUtils.createWeightedLinearParamsWithMargins(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f,ViewUtils.dpToPx(12), 0,ViewUtils.dpToPx(8), 0));
		signatureView.setTextColor(Color.GRAY);
		signatureView.setTextSize(15);
		// Single line with an end ellipsis keeps a long signature from making the row taller.
		signatureView.setSingleLine();
		signatureView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		signatureView.setEllipsize(TruncateAt.END);
		signatureRow.addView(signatureView);
		
		addView(signatureRow);
		
		addView(createDivider(0, 0));
		
		genderRow = createRowLayout(genderClickListener, "性别");
		
		genderView = new TextView(activity);
		genderView.setLayoutParams(ViewUtils.createWeightedLinearParamsWithMargins(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f,0, 0,ViewUtils.dpToPx(8), 0));
		genderView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		genderView.setTextColor(Color.GRAY);
		genderView.setTextSize(15);
		genderRow.addView(genderView);
		
		addView(genderRow);
		
		addView(createDivider(0, 0));
		
		
		schoolRow = createRowLayout(schoolClickListener, "院校");
		
		schoolView = new TextView(activity);
		schoolView.setLayoutParams(ViewUtils.createWeightedLinearParamsWithMargins(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f,0, 0,ViewUtils.dpToPx(8), 0));
		schoolView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		schoolView.setTextColor(Color.GRAY);
		schoolView.setTextSize(15);
		schoolRow.addView(schoolView);
		
		addView(schoolRow);
		
		addView(createDivider(0, 0));
		
		provinceRow = createRowLayout(provinceClickListener, "省市");
		
		provinceView = new TextView(activity);
		provinceView.setLayoutParams(ViewUtils.createWeightedLinearParamsWithMargins(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f, 0, 0,ViewUtils.dpToPx(8), 0));
		provinceView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		provinceView.setTextColor(Color.GRAY);
		provinceView.setTextSize(15);
		provinceRow.addView(provinceView);
		
		addView(provinceRow);
		
		addView(createDivider(0, 0));
		
		// A second divider with a 20dp top margin sets the password row apart from the profile
		// fields.
		addView(createDivider(ViewUtils.dpToPx(20), 0));
		
		passwordRow = createRowLayout(passwordClickListener, "密码");
		
		addView(passwordRow);
		
		addView(createDivider(0, 0));
	}

	private void refreshProfile() {
		if (App.apiClient.currentUser != null) {
			if (App.apiClient.currentUser.avatarPath != null) {
				avatarBitmap = bitmapCache.createCircleBitmap(
						App.apiClient.currentUser.avatarPath, ViewUtils.dpToPx(60));
				avatarView.setImageBitmap(avatarBitmap);
			}
			// Also covers a path that is set but fails to decode.
			if (avatarBitmap == null) {
				avatarView.setBackgroundResource(R.drawable.default_portrait);
			}
			if (App.apiClient.currentUser.profileImagePath != null) {
				backgroundBitmap = bitmapCache
						.decodeCachedFile(
								App.apiClient.currentUser.profileImagePath,
								ViewUtils.dpToPx(100), ViewUtils.dpToPx(100));
				backgroundView.setImageBitmap(backgroundBitmap);
				// A download into pictureDir starts only when decoding fails and a name is known.
				// The name also serves as the load's tag, and the result goes to
				// bitmapLoadCallback.
				if (backgroundBitmap == null
						&& App.apiClient.currentUser.profileImageName != null) {
					App.cacheHelper
							.load(
									App.apiClient.currentUser.profileImageUrl,
									App.pictureDir.getAbsolutePath(),
									App.apiClient.currentUser.profileImageName,
									bitmapLoadCallback,
									App.apiClient.currentUser.profileImageName);
				}
			}
			nicknameView.setText(App.apiClient.currentUser.nickname);
			signatureView.setText(App.apiClient.currentUser.aboutMe);
			// Any false male value shows the female label.
			genderView.setText(App.apiClient.currentUser.male ? "男" : "女");
			schoolView.setText(App.apiClient.currentUser.company);
			// A null province or city becomes empty text, so province "A" with no city shows "A
			// ".
			provinceView
					.setText((new StringBuilder(App.apiClient.currentUser.province!=null?App.apiClient.currentUser.province:"")).append("  ")
							.append(App.apiClient.currentUser.city!=null?App.apiClient.currentUser.city:"").toString());
		}
	}

	/**
	 * Refreshes only the text rows from currentUser and leaves the bitmaps alone. Unlike
	 * refreshProfile it has no null check, so a current user must exist.
	 */
	final void updateInfoText() {
		nicknameView.setText(App.apiClient.currentUser.nickname);
		signatureView.setText(App.apiClient.currentUser.aboutMe);
		genderView.setText(App.apiClient.currentUser.male ? "男" : "女");
		schoolView.setText(App.apiClient.currentUser.company);
		provinceView
				.setText((new StringBuilder(App.apiClient.currentUser.province!=null?App.apiClient.currentUser.province:"")).append("  ")
				.append(App.apiClient.currentUser.city!=null?App.apiClient.currentUser.city:"").toString());
	}

	/**
	 * Bottom-gravity panel for a FrameLayout parent with take-photo, album and cancel buttons. The
	 * 15dp and 22dp bottom margins space the two choices from each other and from cancel, and each
	 * handler gets this page.
	 */
	final View createPhotoMenu() {
		android.widget.LinearLayout view = ViewFactory.createLinearLayout(
				activity, ViewUtils.createFrameParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM), 1, 0xffdddddd, null);
		view.setPadding(ViewUtils.dpToPx(12), ViewUtils.dpToPx(12),
				ViewUtils.dpToPx(12), ViewUtils.dpToPx(12));
		view.addView(ViewFactory
				.createTextButton(activity, ViewUtils.createLinearParamsWithMargins(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0,
						0, ViewUtils.dpToPx(15)), "拍照", 0xff057cff,
						Gravity.CENTER_VERTICAL, R.drawable.btn_white, new PhotoSourceOneClick(
								this)));
		view.addView(ViewFactory
				.createTextButton(activity, ViewUtils.createLinearParamsWithMargins(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0,
						0, ViewUtils.dpToPx(22)), "从手机相册选择", 0xff057cff,
						Gravity.CENTER_VERTICAL, R.drawable.btn_white, new PhotoSourceTwoClick(
								this)));
		view.addView(ViewFactory
				.createTextButton(activity, ViewUtils.createLayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT), "取消",
						0xffffffff, Gravity.CENTER_VERTICAL, R.drawable.btn_grey,
						new PhotoSourceCancelClick(this)));
		return view;
	}

	/**
	 * Same layout as createPhotoMenu but wired to the AltOption handlers.
	 */
	final View createAvatarMenu() {
		android.widget.LinearLayout view = ViewFactory.createLinearLayout(
				activity, ViewUtils.createFrameParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM), 1, 0xffdddddd, null);
		view.setPadding(ViewUtils.dpToPx(12), ViewUtils.dpToPx(12),
				ViewUtils.dpToPx(12), ViewUtils.dpToPx(12));
		view.addView(ViewFactory
				.createTextButton(activity, ViewUtils.createLinearParamsWithMargins(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0,
						0, ViewUtils.dpToPx(15)), "拍照", 0xff057cff,
						Gravity.CENTER_VERTICAL, R.drawable.btn_white, new AltOptionOneClick(this)));
		view.addView(ViewFactory
				.createTextButton(activity, ViewUtils.createLinearParamsWithMargins(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0,
						0, ViewUtils.dpToPx(22)), "从手机相册选择", 0xff057cff,
						Gravity.CENTER_VERTICAL, R.drawable.btn_white, new AltOptionTwoClick(this)));
		view.addView(ViewFactory
				.createTextButton(activity, ViewUtils.createLayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT), "取消",
						0xffffffff, Gravity.CENTER_VERTICAL, R.drawable.btn_grey,
						new AltOptionCancelClick(this)));
		return view;
	}

	/**
	 * Same layout with male and female choices plus cancel.
	 */
	final View createGenderMenu() {
		android.widget.LinearLayout view = ViewFactory.createLinearLayout(
				activity, ViewUtils.createFrameParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM), 1, 0xffdddddd, null);
		view.setPadding(ViewUtils.dpToPx(12), ViewUtils.dpToPx(12),
				ViewUtils.dpToPx(12), ViewUtils.dpToPx(12));
		view.addView(ViewFactory
				.createTextButton(activity, ViewUtils.createLinearParamsWithMargins(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0,
						0, ViewUtils.dpToPx(15)), "男", 0xff057cff,
						Gravity.CENTER_VERTICAL, R.drawable.btn_white, new MaleSelectClick(this)));
		view.addView(ViewFactory
				.createTextButton(activity, ViewUtils.createLinearParamsWithMargins(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0,
						0, ViewUtils.dpToPx(22)), "女", 0xff057cff,
						Gravity.CENTER_VERTICAL, R.drawable.btn_white, new FemaleSelectClick(this)));
		view.addView(ViewFactory
				.createTextButton(activity, ViewUtils.createLayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT), "取消",
						0xffffffff, Gravity.CENTER_VERTICAL, R.drawable.btn_grey,
						new GenderPopupCancelClick(this)));
		return view;
	}

	/**
	 * Order matters: listeners and upload callbacks exist before buildViews puts them into rows.
	 * bitmapCache and bitmapLoadCallback exist before refreshProfile uses them, and activity is
	 * set before either runs because every child view is built from it.
	 */
	public ProfileView(ActivityMain context, SlidingViewFlipper hook) {
		super(context);
		itemClickListener = new SelectItemClickListener(this);
		avatarClickListener = new AvatarClickListener2(this);
		backgroundClickListener = new BackgroundClickListener2(this);
		nicknameClickListener = new NicknameEditClick(this);
		signatureClickListener = new SignatureEditClick(this);
		genderClickListener = new GenderPopupClick(this);
		schoolClickListener = new SchoolEditClick(this);
		provinceClickListener = new AreaPopupClick(this);
		passwordClickListener = new PasswordEditClick(this);
		avatarUploadCallback = new AvatarUploadCallback(this);
		backgroundUploadCallback = new BackgroundUploadCallback(this);
		bitmapCache = new BitmapCache(0x200000);
		bitmapLoadCallback = new BackgroundLoadListener(this);
		activity = context;
		flipper = hook;
		setLayoutParams(ViewUtils.matchParentParams());
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xfff0eff5);
		buildViews();
		refreshProfile();
		// Built after the views; setCancelable(false) stops the back key from closing it during an
		// upload.
		progressDialog = ViewUtils.createDialog(ViewUtils.createRoundLabel(
				activity, "正在上传信息..."));
		progressDialog.setCancelable(false);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void onHide() {
	}

	public void onBackPressed() {
		// Back runs the header's listener, which marks the page and pops it.
		itemClickListener.onClick(null);
	}

	/**
	 * Recycling first drops the old bitmaps and nulls the fields, so refreshProfile decodes fresh
	 * copies and the avatar fallback sees the right state.
	 */
	public void onShow() {
		recycleBitmaps();
		refreshProfile();
	}

	public void onLeave() {
	}

	/**
	 * Releases both bitmaps when the page leaves the window.
	 */
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		recycleBitmaps();
	}

	/**
	 * Created in buildViews like the other value views.
	 */
	private TextView nicknameView;
}
