/*
 * Runs the whole app once for a person to look at rather than to check: an optional saved login, a
 * launch, a wait until the splash is gone plus two seconds, then a printout of the top screen.
 */
package com.jalmetro.yizhong;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README), not a test (no "Test" in its name, so normal runs skip it):
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dphone=13800000001 -Dpassword=123456]
 * starts the replacement server, launches ActivityFlash in Robolectric as a launcher does, follows the activities it
 * starts and prints the screen reached with its visible texts. With phone and password it first logs that member in
 * and saves the login as the app does, so the start goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The login has to be saved before the Launch below is created, so that the start can find
		// it. If only phone is given, the password is passed as null.
		if (System.getProperty("phone") != null)
			Jobs.saveLogin(System.getProperty("phone"), System.getProperty("password"));
		final Jobs.Launch launch = new Jobs.Launch();
		Jobs.waitFor("a screen after the splash", () -> !(launch.top() instanceof ActivityFlash));
		// Here waitFor serves as a fixed two-second pause that gives the reached screen time for
		// its own server requests before its texts are read.
		final long settled = System.currentTimeMillis() + 2000;
		Jobs.waitFor("the screen's own requests", () -> System.currentTimeMillis() > settled);
		// top is null when no activity is left, for example when the splash finished without
		// starting another screen.
		Activity top = launch.top();
		System.out.println("Screen: " + (top == null ? "none (the app closed)" : top.getClass().getSimpleName()));
		if (top != null)
			print(top.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Only TextViews that are shown and non-empty print, so hidden views and blank labels stay
		// out of the listing.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		// The instanceof test in the loop condition ends the recursion at leaf views. Children are
		// visited depth first, in their order within each group.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			print(((ViewGroup) view).getChildAt(i));
	}
}
