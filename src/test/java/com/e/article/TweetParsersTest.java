/*
 * Checks the JSON parsers for a post, its comments, its digs and its images against fixed sample
 * objects, under Robolectric. The POST sample nests one IMAGE, one COMMENT and one DIG in its
 * three lists, so one parse of it drives all four parsers together. Each parser gets its object
 * through ParserRules.json, and the required-key tests hand a full sample to
 * ParserRules.assertRequired along with the keys expected to be mandatory. Times arrive in seconds
 * and are expected back in milliseconds, and face and image URLs are expected to become a file
 * name under one of App's folders.
 */
package com.e.article;

import static com.e.article.ParserRules.assertRequired;
import static com.e.article.ParserRules.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalmetro.yizhong.App;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 良师艺友 parsers on the shapes tweet/* sends: a post with its images, comments and digs.
 */
@RunWith(RobolectricTestRunner.class)
public class TweetParsersTest {

	/**
	 * The samples share ids so they fit together: comment 40 and image 50 both point back to post
	 * 30, and the dig is member 8 on post 30 by member 7.
	 */
	static final String COMMENT = "{\"tid\":40,\"content\":\"赞\",\"roottid\":30,\"dateline\":1400000000,"
			+ "\"member\":{\"uid\":8,\"roleType\":\"2\",\"roleId\":1,\"nickname\":\"老八\",\"faceUrl\":\"http://h/face/8.jpg\"}}";
	static final String DIG = "{\"uid\":8,\"tid\":30,\"touid\":7,\"dateline\":1400000000,\"nickname\":\"老八\","
			+ "\"faceUrl\":\"http://h/face/8.jpg\",\"roleId\":1,\"roleType\":\"2\"}";
	static final String IMAGE = "{\"id\":50,\"tid\":30,\"photo\":\"http://h/p/50.jpg\",\"imageUrl\":\"http://h/t/50.jpg\","
			+ "\"name\":\"n\",\"description\":\"d\",\"uid\":7,\"username\":\"u\",\"dateline\":1400000000,\"width\":640,\"height\":480}";
	/**
	 * The post embeds the three samples above by concatenation, so changing one of them also
	 * changes what the post test sees; its member is uid 7 with face 7.jpg.
	 */
	static final String POST = "{\"tid\":30,\"content\":\"今天\",\"type\":\"original\",\"dateline\":1400000000,"
			+ "\"lastupdate\":1400000005,\"member\":{\"uid\":7,\"nickname\":\"阿七\",\"company\":\"美院\","
			+ "\"faceUrl\":\"http://h/face/7.jpg\",\"roleId\":1,\"roleType\":\"1\"},\"imageList\":[" + IMAGE + "],"
			+ "\"commentList\":[" + COMMENT + "],\"digList\":[" + DIG + "],\"tousername\":\"x\",\"touid\":9,"
			+ "\"totid\":29,\"ifdig\":1,\"ifcollect\":1,\"digcounts\":1,\"forwards\":2,\"replys\":1}";

	@Test
	public void postReadsItsMemberImagesCommentsAndDigs() throws Exception {
		ArticleDetail t = ArticleDetail.fromJson(json(POST));
		assertEquals(30, t.tid);
		assertEquals("今天", t.content);
		assertEquals("original", t.type);
		// dateline 1400000000 seconds times 1000 gives 1400000000000 milliseconds, and lastupdate
		// 1400000005 gives 1400000005000 the same way.
		assertEquals(1400000000000L, t.dateline);
		assertEquals(1400000005000L, t.lastUpdate);
		assertEquals(7, t.uid);
		assertEquals("阿七", t.nickname);
		assertEquals("美院", t.company);
		assertEquals(new File(App.thumbDir, "7.jpg").getAbsolutePath(), t.faceFilePath);
		assertEquals("x", t.toUsername);
		assertEquals(9, t.toUid);
		assertEquals(29, t.toTid);
		assertEquals(1, t.ifDig);
		assertEquals(1, t.ifCollect);
		assertEquals(1, t.digCount);
		assertEquals(2, t.forwardCount);
		assertEquals(1, t.replyCount);
		assertEquals(50, t.images.get(0).id);
		assertEquals(40, t.comments.get(0).tid);
		assertEquals(8, t.digs.get(0).uid);
		// There is one holder per image and one avatar per dig, matching the single entries in
		// imageList and digList.
		assertEquals(1, t.imageHolders.length);
		assertEquals(1, t.digAvatars.length);
	}

	@Test
	public void postRequiresItsCoreKeysAndTheThreeLists() throws Exception {
		// member and all three lists count as required, even though the lists may be empty, as the
		// next test shows.
		assertRequired(POST, ArticleDetail::fromJson, "tid", "content", "type", "dateline", "lastupdate", "member",
				"imageList", "commentList", "digList");
	}

	@Test
	public void postOptionalKeysStayZeroAndFlagsAreReadLowercaseOnly() throws Exception {
		// This is the smallest accepted post: every required key is present, member and the lists
		// are empty, and ifDig is written in camel case.
		ArticleDetail t = ArticleDetail.fromJson(json("{\"tid\":1,\"content\":\"\",\"type\":\"t\",\"dateline\":0,"
				+ "\"lastupdate\":0,\"member\":{},\"imageList\":[],\"commentList\":[],\"digList\":[],\"ifDig\":1}"));
		// This stays 0 because only the lowercase key ifdig is read.
		assertEquals(0, t.ifDig);
		assertEquals(0, t.toUid);
		assertNull(t.toUsername);
		// An empty member gives no faceUrl, so no face is derived.
		assertNull(t.faceUrl);
		assertEquals(0, t.images.size());
		// digAvatars follows digList, so an empty list gives a zero-length array rather than null.
		assertEquals(0, t.digAvatars.length);
	}

	@Test
	public void commentReadsItsMember() throws Exception {
		ArticleComment c = ArticleComment.fromJson(json(COMMENT));
		assertEquals(40, c.tid);
		assertEquals(30, c.rootTid);
		assertEquals(1400000000000L, c.dateline);
		// The member fields come from the nested member object and are flattened onto the comment.
		assertEquals(8, c.uid);
		assertEquals("老八", c.nickname);
		assertEquals("2", c.roleType);
		// 8.jpg is the last path segment of faceUrl, while faceCacheUrl keeps the whole URL.
		assertEquals("8.jpg", c.faceFileName);
		assertEquals(new File(App.thumbDir, "8.jpg").getAbsolutePath(), c.faceFilePath);
		assertEquals("http://h/face/8.jpg", c.faceCacheUrl);
	}

	@Test
	public void commentRequiresTidContentRoottidAndDatelineButNotMember() throws Exception {
		assertRequired(COMMENT, ArticleComment::fromJson, "tid", "content", "roottid", "dateline");
		// Without member the parse still succeeds, leaving uid 0 and no face file name.
		ArticleComment c = ArticleComment.fromJson(json("{\"tid\":1,\"content\":\"c\",\"roottid\":2,\"dateline\":0}"));
		assertEquals(0, c.uid);
		assertNull(c.faceFileName);
	}

	@Test
	public void digReadsTheFlatShapeAndAFaceEndingInNullIsNone() throws Exception {
		// Unlike a comment, a dig carries its member fields at the top level, not under member.
		ArticleDig d = ArticleDig.fromJson(json(DIG));
		assertEquals(8, d.uid);
		assertEquals(30, d.tid);
		assertEquals(7, d.touid);
		assertEquals(1400000000000L, d.dateline);
		assertEquals("8.jpg", d.faceFileName);
		assertEquals("2", d.roleType);
		ArticleDig none = ArticleDig.fromJson(json(DIG.replace("8.jpg", "null")));
		assertNull(none.faceFileName);
		assertNull(none.faceFilePath);
		assertNull(none.faceCacheUrl);
	}

	@Test
	public void digRequiresUidTidTouidAndDateline() throws Exception {
		assertRequired(DIG, ArticleDig::fromJson, "uid", "tid", "touid", "dateline");
	}

	@Test
	public void postImageKeepsPhotosAndThumbnailsApart() throws Exception {
		ArticleImage i = ArticleImage.fromJson(json(IMAGE));
		assertEquals(50, i.id);
		// The full photo goes to App.pictureDir and the thumbnail from imageUrl goes to
		// App.thumbDir, each named by its URL's last segment, 50.jpg.
		assertEquals(new File(App.pictureDir, "50.jpg").getAbsolutePath(), i.photoFilePath);
		assertEquals(new File(App.thumbDir, "50.jpg").getAbsolutePath(), i.imageFilePath);
		assertEquals("http://h/t/50.jpg", i.imageCacheUrl);
		// dateline is a boxed Long here, so it can be null when absent, unlike the primitive times
		// on a post.
		assertEquals(Long.valueOf(1400000000000L), i.dateline);
		assertEquals(640, i.width);
	}

	@Test
	public void postImageKeysAreAllOptional() throws Exception {
		// An empty object parses: id defaults to 0, and every derived path and the time stay null.
		ArticleImage i = ArticleImage.fromJson(json("{}"));
		assertEquals(0, i.id);
		assertNull(i.dateline);
		assertNull(i.photoFilePath);
		assertNull(i.imageFilePath);
	}
}
