package com.app.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Root of ActivityMain's main screen: the current tab panel (added at index 0) above the tab bar.
 */
public class MainRootLayout extends LinearLayout {

	public MainRootLayout(Context context) {
		super(context);
	}
}
