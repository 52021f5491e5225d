package com.app.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

// 自定义的ScrollView区别在于可以锁定
public class LockableScrollView extends ScrollView {
	/**
	 * Once the view is locked it does not take over touch events from its children, so a child
	 * keeps the gesture that is in progress.
	 */
	private boolean locked;

	public LockableScrollView(Context context) {
		super(context);
	}

	public void lock() {
		locked = true;
	}

	public void unlock() {
		locked = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (locked) {
			// While locked nothing is intercepted; the lock is released when
			// the gesture ends
			if ((ev.getAction() == MotionEvent.ACTION_CANCEL)
					|| (ev.getAction() == MotionEvent.ACTION_UP)) {
				// The lock releases itself at the end of the gesture, so it lasts for one gesture
				// only.
				locked = false;
			}
			return false;
		} else
			return super.onInterceptTouchEvent(ev);
	}

}
