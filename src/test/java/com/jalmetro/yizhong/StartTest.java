/*
 * Checks where a cold start lands for each kind of saved login: none opens the login screen, a
 * valid session opens ActivityMain with the home panel visible, and a session the server no longer
 * holds falls back to login.
 */
package com.jalmetro.yizhong;

import static org.junit.Assert.assertTrue;

import com.app.util.DisplayUtils;
import com.jalmetro.yizhong.profile.HomeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Jobs.Launch launch;

	/**
	 * Every test assigns launch, so each test's launched app is closed before the next test runs.
	 */
	@After
	public void close() {
		launch.close();
	}

	@Test
	public void withoutSavedLoginTheLoginScreenOpens() throws Exception {
		launch = new Jobs.Launch();
		Jobs.waitFor("the login screen", () -> launch.top() instanceof ActivityLogin);
	}

	@Test
	public void withSavedSessionTheMainScreenOpensOnHome() throws Exception {
		Jobs.saveLogin("13800000002", "abc123");
		launch = new Jobs.Launch();
		Jobs.waitFor("the main screen", () -> launch.top() instanceof ActivityMain);
		ActivityMain main = (ActivityMain) launch.top();
		assertTrue(main.currentPanel instanceof HomeView && main.currentPanel.isShown());
	}

	@Test
	public void withASessionTheServerNoLongerKnowsTheLoginScreenOpens() throws Exception {
		// The password hash is correct but the cookie names a session the server never issued, so
		// only the stale session can send the app back to the login screen.
		App.saveLogin(RuntimeEnvironment.getApplication(), "13800000002", DisplayUtils.md5("abc123"), "JSESSIONID=gone", 2);
		launch = new Jobs.Launch();
		Jobs.waitFor("the login screen", () -> launch.top() instanceof ActivityLogin);
	}
}
