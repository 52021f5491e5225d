/*
 * Every page call goes to the first child, searched from index 0, that is both a FlipPage and
 * visible. When no child qualifies, each call does nothing.
 */
package com.app.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.pelsarix.FlipPage;

/**
 * Root of ActivityMain's main screen: the current tab panel (added at index 0) above the tab bar.
 * As the flipper's root page it hands the page calls it gets on to the tab panel that is shown.
 */
public class MainRootLayout extends LinearLayout implements FlipPage {

	public MainRootLayout(Context context) {
		super(context);
	}

	/**
	 * Visibility decides, not position, so a tab switch that hides one panel and shows another
	 * sends later calls to the new panel at once.
	 */
	private FlipPage shownPanel() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof FlipPage && child.getVisibility() == VISIBLE)
				return (FlipPage) child;
		}
		return null;
	}

	/**
	 * pause and resume reach only the panel that is shown, and a hidden tab panel gets neither.
	 */
	public void pause() {
		FlipPage panel = shownPanel();
		if (panel != null)
			panel.pause();
	}

	public void resume() {
		FlipPage panel = shownPanel();
		if (panel != null)
			panel.resume();
	}

	/** not reached: SlidingViewFlipper.backPressed leaves the root page's back key to ActivityMain */
	public void onBackPressed() {
	}

	public void onShow() {
		FlipPage panel = shownPanel();
		if (panel != null)
			panel.onShow();
	}

	public void onHide() {
		FlipPage panel = shownPanel();
		if (panel != null)
			panel.onHide();
	}

	public void onLeave() {
		FlipPage panel = shownPanel();
		if (panel != null)
			panel.onLeave();
	}
}
