/*
 * Keeps the display metrics in static fields that initScreenMetrics fills, and every dp and sp
 * conversion here reads those fields, so initScreenMetrics must be called first. The layout param
 * builders only wrap constructors and set margins. The label, dialog and touch helpers return
 * ready-made objects. allowClick shares one timestamp across the whole app.
 */
package com.app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Screen metrics, size conversion, layout params, dialogs, keyboard and log helpers.
 */
public class ViewUtils {

	public static float density;
	public static int screenWidth;
	public static int screenHeight;
	private static float scaledDensity;

	private static long lastClickTime;

	public static void initScreenMetrics(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Until this runs, density and scaledDensity are 0, and every dp and sp conversion returns
		// 0.
		density = metrics.density;
		scaledDensity = metrics.scaledDensity;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	public static int dpToPx(float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive input. At
		// density 1.5, 15 dp is 22.5 and becomes 23; at density 2 it is exactly 30.
		return (int) (dp * density + 0.5f);
	}

	public static float dpToPixels(float dp) {
		// The value is left unrounded for float sizes such as corner radii.
		return dp * density;
	}

	public static int spToPx(float sp) {
		// scaledDensity also follows the user's font size setting, so text sizes grow with that
		// setting while dp sizes do not.
		return (int) (sp * scaledDensity + 0.5f);
	}

	public static float spToPixels(float sp) {
		return sp * scaledDensity;
	}

	public static void log(String message) {
		Log.d("yizhong", message);
	}

	public static ViewGroup.LayoutParams createLayoutParams(int width, int height) {
		return new ViewGroup.LayoutParams(width, height);
	}

	public static ViewGroup.LayoutParams matchParentParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public static LinearLayout.LayoutParams wrapContentParams() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams createSizedLinearParams(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}

	public static LinearLayout.LayoutParams createWeightedLinearParams(int width, int height,
			float weight) {
		return new LinearLayout.LayoutParams(width, height, weight);
	}

	public static LinearLayout.LayoutParams createLinearParamsWithMargins(int width, int height,
			int left, int top, int right, int bottom) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.setMargins(left, top, right, bottom);
		return params;
	}

	public static LinearLayout.LayoutParams createWeightedLinearParamsWithMargins(int width,
			int height, float weight, int left, int top, int right, int bottom) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height, weight);
		params.setMargins(left, top, right, bottom);
		return params;
	}

	/**
	 * Margins and a gravity for a view placed in a FrameLayout (its one caller puts 完成 into a
	 * HeaderView): FrameLayout honours only its own LayoutParams' gravity, and would turn a
	 * LinearLayout's into a top-left placement.
	 */
	public static FrameLayout.LayoutParams createGravityLinearParamsWithMargins(int width,
			int height, int gravity, int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
		params.setMargins(left, top, right, bottom);
		return params;
	}

	public static FrameLayout.LayoutParams createFrameParams(int width, int height, int gravity) {
		return new FrameLayout.LayoutParams(width, height, gravity);
	}

	public static FrameLayout.LayoutParams createFrameParamsWithMargins(int width, int height,
			int gravity, int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
		params.setMargins(left, top, right, bottom);
		return params;
	}

	/** A short message in white on a dark rounded box, as shown inside the loading dialogs. */
	public static TextView createRoundLabel(Context context, String text) {
		TextView label = new TextView(context);
		label.setText(text);
		label.setTextColor(Color.WHITE);
		// setTextSize without a unit takes sp, so the text is 15 sp.
		label.setTextSize(15);
		label.setGravity(Gravity.CENTER);
		label.setPadding(dpToPx(20), dpToPx(15), dpToPx(20), dpToPx(15));
		GradientDrawable background = new GradientDrawable();
		// The ARGB value puts alpha 0xcc over black, which gives a mostly opaque dark box.
		background.setColor(0xcc000000);
		background.setCornerRadius(dpToPixels(8));
		label.setBackgroundDrawable(background);
		return label;
	}

	/** A dialog without title or frame that shows the given view. */
	public static Dialog createDialog(View content) {
		Dialog dialog = new Dialog(content.getContext());
		// The window feature must be requested before setContentView, because Android refuses it
		// once content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The transparent window background leaves only the content view's own background visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(content);
		return dialog;
	}

	/** Shows highlightColor as the background while the view is pressed, normalColor otherwise. */
	public static View.OnTouchListener createTouchHighlight(final int normalColor,
			final int highlightColor) {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Move events leave the color as it is, so the highlight lasts until the finger
				// lifts or the gesture is canceled.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundColor(highlightColor);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					v.setBackgroundColor(normalColor);
					break;
				}
				// Returning false leaves the event unconsumed, so the view's own click handling
				// still runs.
				return false;
			}
		};
	}

	/** Lets one click through per 2 s, so a double tap does not open a screen twice. */
	public static boolean allowClick() {
		long now = System.currentTimeMillis();
		// The first call always passes, since lastClickTime starts at 0. After a click that passes
		// at t, a click at t+1500 is refused and does not move the window, one at exactly t+2000
		// is also refused, and one at t+2001 passes.
		if (now > lastClickTime + 2000L) {
			lastClickTime = now;
			return true;
		}
		return false;
	}

	public static float getTextHeight(Paint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// ascent is negative, so descent minus ascent is the full line height, and ceil rounds it
		// up to whole pixels.
		return (float) Math.ceil(metrics.descent - metrics.ascent);
	}

	/** What to add to a vertical center to get the baseline that centers the text on it. */
	public static float getTextCenterOffset(Paint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// With ascent -28 and descent 7 this gives 35/2 - 7 = 10.5. A baseline at center + 10.5
		// puts the glyphs from center - 17.5 to center + 17.5.
		return (metrics.descent - metrics.ascent) / 2 - metrics.descent;
	}

	public static void showKeyboard(Context context, EditText editText) {
		// The field takes focus first, because the soft input is shown for the focused view.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideKeyboard(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The field's window token is used, so this works whether or not the field still has
		// focus.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void hideSoftInput(Context context, EditText editText) {
		hideKeyboard(context, editText);
	}
}
