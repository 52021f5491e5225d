package com.jalmetro.yizhong;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTabJobsTest {

	@Test
	public void banner() throws Exception {
		final ActivityMain main = Jobs.openMain("13800000003", "pass3333");
		System.out.println("HOME " + main.xuetangPanel + " top=" + Jobs.topPage(main));
		Thread.sleep(3000);
		Jobs.waitFor("x", () -> true);
		System.out.println("TITLE " + main.xuetangPanel);
	}
}
