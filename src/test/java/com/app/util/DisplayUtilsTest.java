package com.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class DisplayUtilsTest {

	private static final long MINUTE = 60 * 1000L;

	@Test
	public void relativeTimeUsesMinuteHourAndDayBuckets() {
		long now = System.currentTimeMillis();
		assertEquals("刚刚", DisplayUtils.formatRelativeTime(now + 5 * MINUTE));
		assertEquals("刚刚", DisplayUtils.formatRelativeTime(now - 2 * MINUTE));
		assertEquals("10分钟前", DisplayUtils.formatRelativeTime(now - 10 * MINUTE - 1000));
		assertEquals("2小时前", DisplayUtils.formatRelativeTime(now - 125 * MINUTE));
		assertEquals("3天前", DisplayUtils.formatRelativeTime(now - 3 * 24 * 60 * MINUTE - 1000));
	}

	@Test
	public void relativeTimePastThirtyDaysCountsCalendarYears() {
		Calendar c = Calendar.getInstance();
		c.set(c.get(Calendar.YEAR) - 2, Calendar.JUNE, 1);
		assertEquals("2年前", DisplayUtils.formatRelativeTime(c.getTimeInMillis()));
	}

	@Test
	public void phoneNumberNeedsElevenDigitsWithAKnownPrefix() {
		assertTrue(DisplayUtils.isPhoneNumber("13812345678"));
		assertTrue(DisplayUtils.isPhoneNumber("18912345678"));
		assertTrue(DisplayUtils.isPhoneNumber("013812345678"));
		assertFalse(DisplayUtils.isPhoneNumber("1381234567"));
		assertFalse(DisplayUtils.isPhoneNumber("138123456789"));
		assertFalse(DisplayUtils.isPhoneNumber("12812345678"));
		assertFalse(DisplayUtils.isPhoneNumber("15412345678"));
		assertFalse(DisplayUtils.isPhoneNumber("1381234567a"));
	}

	@Test
	public void md5IsLowercaseHexOfUtf8() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", DisplayUtils.md5("123456"));
		assertEquals("a8105204604a0b11e916f3879aae3b0b", DisplayUtils.md5("密码"));
	}

	@Test
	public void fileSizeTruncatesToTwoDecimalsOfTheLargestUnit() {
		assertEquals("", DisplayUtils.formatFileSize(512));
		assertEquals("2K", DisplayUtils.formatFileSize(2048 + 100));
		assertEquals("1.50M", DisplayUtils.formatFileSize(1536 * 1024L));
		assertEquals("1.04M", DisplayUtils.formatFileSize((1024 + 50) * 1024L));
		assertEquals("3G", DisplayUtils.formatFileSize(3L * 1024 * 1024 * 1024));
		assertEquals("1.50G", DisplayUtils.formatFileSize(1536L * 1024 * 1024));
	}
}
