/*
 * Listens to the slide-in animations of a SlidingViewFlipper, raising its animating flag when a
 * slide starts and, when it ends, clearing the flag and the flipper's in and out animations and
 * telling the affected FlipPage children they are hidden or shown.
 */
package com.pelsarix;

import android.view.View;
import android.view.animation.Animation;

class FlipperAnimationListener implements Animation.AnimationListener {
	final SlidingViewFlipper flipper;

	FlipperAnimationListener(SlidingViewFlipper flipper) {
		this.flipper = flipper;
	}

	public void onAnimationEnd(Animation anim) {
		this.flipper.animating = false;
		this.flipper.setInAnimation(null);
		this.flipper.setOutAnimation(null);

		if (this.flipper.getChildCount() > 0) {
			View child;
			// After a push that leaves three children, index 1 gets onHide and index 2, the new
			// top, gets onShow.
			if ((this.flipper.forward) && (this.flipper.getChildCount() > 1)) {
				child = this.flipper.getChildAt(this.flipper.getChildCount() - 2);

				if ((child instanceof FlipPage)) {
					((FlipPage) child).onHide();
				}
				child = this.flipper.getChildAt(this.flipper.getChildCount() - 1);

				if ((child instanceof FlipPage)) {
					((FlipPage) child).onShow();
				}
			} else if ((!this.flipper.forward)
					&& (this.flipper.getChildCount() > 0)) {
				child = this.flipper.getChildAt(this.flipper.getChildCount() - 1);

				if ((child instanceof FlipPage))
					((FlipPage) child).onShow();
			}
		}
	}

	public void onAnimationRepeat(Animation anim) {
	}

	/**
	 * On a pop, the page being removed was already removed (and told onLeave) by popPage, so the
	 * last child here is the page being revealed.
	 */
	public void onAnimationStart(Animation anim) {
		this.flipper.animating = true;
	}
}
