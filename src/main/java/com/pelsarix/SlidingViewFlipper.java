/*
 * Uses a ViewFlipper as a stack of pages whose last child is the top: addPage pushes a page and
 * slides it in from the right, and popPage slides back to the previous child and removes the
 * popped one. The animating flag is raised here and again by FlipperAnimationListener at animation
 * start, and is cleared at its end; while it is set, touches and back presses are swallowed.
 */
package com.pelsarix;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class SlidingViewFlipper extends ViewFlipper {
	public boolean animating;
	boolean forward;
	public Handler handler = new Handler();
	public Animation.AnimationListener animationListener = new FlipperAnimationListener(
			this);
	/**
	 * Offsets are fractions of the view's own width, so -1.0 to 0 moves in from one full width to
	 * the left. Only the two slide-in animations get the listener, so its callbacks fire once per
	 * transition.
	 */
	private TranslateAnimation slideInFromLeft = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF,
			0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
			0.0F);
	private TranslateAnimation slideInFromRight;
	private TranslateAnimation slideOutToLeft;
	private TranslateAnimation slideOutToRight;

	public SlidingViewFlipper(Context ctx) {
		super(ctx);
		this.slideInFromLeft.setDuration(400L);
		this.slideInFromLeft.setAnimationListener(this.animationListener);
		this.slideInFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);

		this.slideInFromRight.setDuration(400L);
		this.slideInFromRight.setAnimationListener(this.animationListener);
		this.slideOutToLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				-1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);

		this.slideOutToLeft.setDuration(400L);

		this.slideOutToRight = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);

		this.slideOutToRight.setDuration(400L);
	}

	public void pauseTopPage() {
		if (super.getChildCount() > 0) {
			View view = getChildAt(super.getChildCount() - 1);

			if ((view instanceof FlipPage))
				((FlipPage) view).pause();
		}
	}

	public boolean addPage(View page) {
		boolean added = true;

		// Pushing the page that is already displayed changes nothing and returns false.
		if (getCurrentView() == page) {
			added = false;
		} else {
			// Raised before the slide, since the listener's start callback only comes when the
			// animation is first drawn.
			this.animating = true;
			addView(page);
			setInAnimation(this.slideInFromRight);
			setOutAnimation(this.slideOutToLeft);
			showNext();
			this.forward = true;
		}
		return added;
	}

	public void resumeTopPage() {
		if (getChildCount() > 0) {
			View view = getChildAt(getChildCount() - 1);

			if ((view instanceof FlipPage))
				((FlipPage) view).resume();
		}
	}

	/**
	 * Only the visible page can be popped. showPrevious runs before removeView so the outgoing
	 * animation still has a view to play. The popped page gets onLeave here: by the time the
	 * animation starts it is no longer a child.
	 */
	public boolean popPage(View page) {
		boolean popped = true;

		if (getCurrentView() == page) {
			this.animating = true;
			setInAnimation(this.slideInFromLeft);
			setOutAnimation(this.slideOutToRight);
			showPrevious();
			removeView(page);
			if ((page instanceof FlipPage))
				((FlipPage) page).onLeave();
			this.forward = false;
		} else {
			popped = false;
		}
		return popped;
	}

	public void detachPage(View page) {
		removeView(page);
	}

	/**
	 * Returns true while sliding, and with two or more children even when the top child is not a
	 * FlipPage; false is returned only with one child or none, so the caller handles the key.
	 */
	public boolean backPressed() {
		boolean handled = true;

		if (this.animating) {
			handled = true;
		} else if (getChildCount() > 1) {
			View view = getChildAt(getChildCount() - 1);

			if ((view instanceof FlipPage))
				((FlipPage) view).onBackPressed();
		} else {
			handled = false;
		}
		return handled;
	}

	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		if (this.animating)
			return true;
		return super.onInterceptTouchEvent(paramMotionEvent);
	}
}
