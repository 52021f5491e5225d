package com.pelsarix;

/**
 * A page that lives in a SlidingViewFlipper: the flipper and its animation listener tell it when
 * it is shown, covered, popped, paused with the activity, resumed, and when the back key reaches it.
 */
public interface FlipPage {
	/** the activity pauses while this page is on top */
	void pause();

	/** the activity resumes while this page is on top */
	void resume();

	/** the back key reaches this page */
	void onBackPressed();

	/** this page became the top page */
	void onShow();

	/** another page was pushed over this one */
	void onHide();

	/** this page is being popped off the flipper */
	void onLeave();

	/** an editor page is done and closes itself, as its back key would */
	default void onClose() {
		onBackPressed();
	}
}
