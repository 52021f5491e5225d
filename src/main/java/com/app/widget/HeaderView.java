/*
 * Builds a 45dp title bar on the head_bg image. It has a bold title centred in the bar and a back
 * icon 15dp from the left edge, and the icon runs the given click listener. A null title hides the
 * label and a null listener hides the back icon, so callers can show either part alone.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.R;

// title和back键
public class HeaderView extends FrameLayout {
	public TextView titleText;
	public ImageView backButton;

	public HeaderView(Context context, String title,
			View.OnClickListener clickListener) {
		super(context);

		setLayoutParams(ViewUtils.createLayoutParams(
				LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(45)));
		setBackgroundResource(R.drawable.head_bg);

		titleText = ViewFactory.createLabel(context,
				ViewUtils.createFrameParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, Gravity.CENTER), title,
				Color.rgb(216, 216, 216), 20, null);
		titleText.setTypeface(App.boldTypeface);
		addView(titleText);

		backButton = ViewFactory.createImageView(context, ViewUtils.createFrameParamsWithMargins(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,
						Gravity.LEFT | Gravity.CENTER_VERTICAL,
						ViewUtils.dpToPx(15), 0, 0, 0), R.drawable.common_back, clickListener);
		addView(backButton);

		// Hidden parts are still created and added, so titleText and backButton are never null for
		// callers.
		if (title == null){
			titleText.setVisibility(View.GONE);
		}
	
		if (clickListener == null){
			backButton.setVisibility(View.GONE);
		}
	}
}
