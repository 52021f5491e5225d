/*
 * Checks the member parsers UserProfile, UserBrief and NewMessageCount on sample JSON, parsed
 * through ParserRules.json under Robolectric. Every key is optional, so an empty object parses to
 * zeros, nulls and false, with memo the one field seen defaulting to an empty string. UserProfile
 * turns faceUrl into an avatar under App.thumbDir and profileImage into a background under
 * App.pictureDir, and treats a URL ending in null as no image. It also takes gender only as a
 * boolean or its text and converts its times from seconds to milliseconds, while UserBrief keeps
 * its dateline in seconds.
 */
package com.e.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.e.article.ParserRules.json;

import com.jalmetro.yizhong.App;

import java.io.File;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The member parsers on the shapes members/login, members/info, members/fans and
 * notification/unread-count send: every key optional, gender a boolean, times in seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class UserParsersTest {

	@Test
	public void userProfileReadsTheMemberShape() throws Exception {
		UserProfile p = UserProfile.fromJson(json("{\"uid\":7,\"username\":\"13800000000\",\"nickname\":\"阿七\","
				+ "\"faceUrl\":\"http://h/face/7.jpg\",\"profileImage\":\"http://h/bg/7.jpg\",\"topicCount\":3,"
				+ "\"atCount\":1,\"followCount\":4,\"fansCount\":5,\"aboutme\":\"hi\",\"company\":\"美院\","
				+ "\"province\":\"浙江\",\"city\":\"杭州\",\"area\":\"西湖\",\"street\":\"南山路\",\"relation\":1,"
				+ "\"roleId\":2,\"roleType\":\"1\",\"topicFavoriteCount\":6,\"gender\":true}"));
		assertEquals(7, p.userId);
		assertEquals("13800000000", p.username);
		assertEquals("阿七", p.nickname);
		assertEquals("http://h/face/7.jpg", p.faceUrl);
		// 7.jpg is the last segment of faceUrl; the avatar goes under thumbDir while the
		// background image of the same name goes under pictureDir.
		assertEquals("7.jpg", p.avatarFileName);
		assertEquals("http://h/face/7.jpg", p.avatarUrl);
		assertEquals(new File(App.thumbDir, "7.jpg").getAbsolutePath(), p.avatarPath);
		assertEquals("7.jpg", p.profileImageName);
		assertEquals("http://h/bg/7.jpg", p.profileImageUrl);
		assertEquals(new File(App.pictureDir, "7.jpg").getAbsolutePath(), p.profileImagePath);
		assertEquals(3, p.topicCount);
		assertEquals(1, p.atCount);
		assertEquals(4, p.followCount);
		assertEquals(5, p.fansCount);
		assertEquals("hi", p.aboutMe);
		assertEquals("美院", p.company);
		assertEquals("杭州", p.city);
		assertEquals(1, p.relation);
		assertEquals("1", p.roleType);
		assertEquals(6, p.topicFavoriteCount);
		assertTrue(p.male);
	}

	@Test
	public void userProfileKeysAreAllOptional() throws Exception {
		UserProfile p = UserProfile.fromJson(json("{}"));
		assertEquals(0, p.userId);
		assertNull(p.nickname);
		assertNull(p.avatarUrl);
		assertNull(p.profileImagePath);
		assertFalse(p.male);
		// memo is the one field checked to default to an empty string rather than null.
		assertEquals("", p.memo);
	}

	@Test
	public void userProfileGenderIsABooleanOrItsText() throws Exception {
		// The string true is accepted as well as the boolean.
		assertTrue(UserProfile.fromJson(json("{\"gender\":\"true\"}")).male);
		assertFalse(UserProfile.fromJson(json("{\"gender\":false}")).male);
	}

	@Test(expected = JSONException.class)
	public void userProfileGenderOfAnyOtherValueThrows() throws Exception {
		// A number is not taken as a gender: 1 is expected to throw JSONException rather than mean
		// male.
		UserProfile.fromJson(json("{\"gender\":1}"));
	}

	@Test
	public void userProfileTimesAreSecondsMadeMilliseconds() throws Exception {
		UserProfile p = UserProfile.fromJson(json("{\"regdate\":1400000000,\"lastactivity\":1400000001}"));
		// regdate 1400000000 seconds times 1000 gives 1400000000000.
		assertEquals(1400000000000L, p.registeredAt);
		assertEquals(1400000001000L, p.lastActive);
	}

	@Test
	public void userProfileAvatarAndBackgroundEndingInNullAreNone() throws Exception {
		UserProfile p = UserProfile.fromJson(json("{\"faceUrl\":\"http://h/face/null\",\"profileImage\":\"http://h/bg/null\"}"));
		// The raw faceUrl is kept as sent, while everything derived from it is null.
		assertEquals("http://h/face/null", p.faceUrl);
		assertNull(p.avatarFileName);
		assertNull(p.avatarPath);
		assertNull(p.avatarUrl);
		assertNull(p.profileImageName);
		assertNull(p.profileImagePath);
		assertNull(p.profileImageUrl);
	}

	@Test
	public void userProfileSignatureIsTrimmedOnOneLine() throws Exception {
		// The input is space, a, newline, b, space, and the expected ab shows the ends trimmed and
		// the line break removed without a space put in its place.
		assertEquals("ab", UserProfile.fromJson(json("{\"aboutme\":\" a\\nb \"}")).aboutMe);
	}

	@Test
	public void userBriefReadsTheFanShapeAndKeepsDatelineInSeconds() throws Exception {
		UserBrief b = UserBrief.fromJson(json("{\"uid\":7,\"touid\":8,\"nickname\":\"阿七\",\"aboutme\":\"hi\","
				+ "\"faceUrl\":\"http://h/face/7.jpg\",\"relation\":3,\"dateline\":1400000000}"));
		assertEquals(7, b.userId);
		assertEquals(8, b.toUserId);
		assertEquals("阿七", b.nickname);
		assertEquals("hi", b.aboutMe);
		assertEquals("7.jpg", b.avatarName);
		assertEquals(new File(App.thumbDir, "7.jpg").getAbsolutePath(), b.avatarPath);
		assertEquals(3, b.relation);
		// This is compared as a plain int, so 1400000000 stays in seconds, unlike UserProfile's
		// times.
		assertEquals(1400000000, b.dateline);
	}

	@Test
	public void userBriefKeysAreAllOptional() throws Exception {
		UserBrief b = UserBrief.fromJson(json("{}"));
		assertEquals(0, b.userId);
		assertEquals(0, b.dateline);
		assertNull(b.avatarUrl);
	}

	@Test
	public void unreadCountsReadEachCounterAndMissingOnesAreZero() throws Exception {
		NewMessageCount c = NewMessageCount.fromJson(json("{\"commentNew\":2,\"fansNew\":5}"));
		assertEquals(2, c.newComments);
		assertEquals(5, c.newFans);
		// commentNew and fansNew map to newComments and newFans; there is no key for newTopics
		// here, so it stays 0.
		assertEquals(0, c.newTopics);
	}
}
