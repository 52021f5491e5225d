package com.jalmetro.yizhong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void withoutSavedLoginTheLoginScreenOpens() throws Exception {
		final ActivityFlash flash = Robolectric.buildActivity(ActivityFlash.class).setup().get();
		Jobs.waitFor("the login screen", () -> shadowOf(flash).peekNextStartedActivityForResult() != null);
		Intent next = shadowOf(flash).getNextStartedActivityForResult().intent;
		assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
	}
}
