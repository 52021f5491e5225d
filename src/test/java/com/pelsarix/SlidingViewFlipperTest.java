/*
 * Builds a SlidingViewFlipper with a plain root view at the bottom, then pushes, pops and presses
 * back over Page views that log every FlipPage callback. After each change, animate() calls the
 * flipper's animation listener for start and end by hand. The tests then compare which callbacks
 * fired before and after that point.
 */
package com.pelsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The page stack every screen of ActivityMain and ActivityLogin lives in: a push covers the top
 * page, a pop makes the popped page leave and shows the one below, and back goes to the top page.
 * The slide animations tell the pages when they start and end, as the framework does on the first
 * and last drawn frame (here called by hand).
 */
@RunWith(RobolectricTestRunner.class)
public class SlidingViewFlipperTest {

	/**
	 * Page logs each callback by name, so a test can compare the whole sequence as one string.
	 */
	static class Page extends View implements FlipPage {
		final List<String> calls = new ArrayList<String>();

		Page(Context context) {
			super(context);
		}

		public void pause() {
			calls.add("pause");
		}

		public void resume() {
			calls.add("resume");
		}

		public void onBackPressed() {
			calls.add("back");
		}

		public void onShow() {
			calls.add("show");
		}

		public void onHide() {
			calls.add("hide");
		}

		public void onLeave() {
			calls.add("leave");
		}
	}

	SlidingViewFlipper flipper;
	Activity activity;
	View root;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		flipper = new SlidingViewFlipper(activity);
		// The root is the first child and the bottom of the stack. Back never pops it.
		root = new View(activity);
		flipper.addView(root);
	}

	/**
	 * Both calls pass null, which works only as long as the listener does not read its Animation
	 * argument.
	 */
	void animate() {
		flipper.animationListener.onAnimationStart(null);
		flipper.animationListener.onAnimationEnd(null);
	}

	@Test
	public void aPushCoversTheTopPageAndShowsTheNewOne() {
		Page a = new Page(activity), b = new Page(activity);
		// addPage returns true when the page goes on the stack. Pushing b again while it is
		// already on top returns false.
		assertTrue(flipper.addPage(a));
		animate();
		assertTrue(flipper.addPage(b));
		animate();
		assertSame(b, flipper.getCurrentView());
		// a received show on its own push and hide when b covered it. b has not been covered, so
		// it has only show.
		assertEquals("[show, hide]", a.calls.toString());
		assertEquals("[show]", b.calls.toString());
		assertFalse(flipper.addPage(b));
	}

	@Test
	public void aPopMakesThePoppedPageLeaveAndShowsTheOneBelow() {
		Page a = new Page(activity), b = new Page(activity);
		flipper.addPage(a);
		animate();
		flipper.addPage(b);
		animate();
		// The logs are cleared so that only the pop's callbacks remain.
		a.calls.clear();
		b.calls.clear();

		assertTrue(flipper.popPage(b));
		animate();
		assertSame(a, flipper.getCurrentView());
		// Two children remain, root and a, so the popped page has left the flipper once the
		// animation ended.
		assertEquals(2, flipper.getChildCount());
		assertEquals("[leave]", b.calls.toString());
		assertEquals("[show]", a.calls.toString());
		assertFalse(flipper.popPage(b));
	}

	@Test
	public void backGoesToTheTopPageUntilOnlyTheRootIsLeft() {
		Page a = new Page(activity);
		// With only the root present, back is not handled and returns false.
		assertFalse(flipper.backPressed());
		flipper.addPage(a);
		// Back during the push animation still returns true but reaches no page. a's log stays
		// empty until animate() completes the push.
		assertTrue(flipper.backPressed());
		assertEquals("[]", a.calls.toString());
		animate();
		assertTrue(flipper.backPressed());
		assertEquals("[show, back]", a.calls.toString());
		// pause and resume go to the top page, which is a.
		flipper.pauseTopPage();
		flipper.resumeTopPage();
		assertEquals("[show, back, pause, resume]", a.calls.toString());
	}
}
