/*
 * Wraps a PopupWindow that is focusable and dismissed by touches outside it, and shows it pinned
 * to the bottom of an activity window.
 */
package com.pelsarix;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.PopupWindow;

import com.jalmetro.yizhong.R;

public class PopupHelper {
	private PopupWindow popup;

	public PopupHelper(View popupview) {
		popup = new PopupWindow(popupview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A background drawable is set because, on older Android releases, a PopupWindow without
		// one does not react to outside touches or the back key.
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
	}

	public PopupHelper(View popupview, int width, int height) {
		popup = new PopupWindow(popupview, width, height);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
	}

	public void dismiss() {
		popup.dismiss();
	}

	public void showAt(Window window) {
		popup.setAnimationStyle(R.style.PopWindownSelector);
		popup.update();
		popup.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);

	}
}
