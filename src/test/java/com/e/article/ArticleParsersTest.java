package com.e.article;

import static com.e.article.ParserRules.assertRequired;
import static com.e.article.ParserRules.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalmetro.yizhong.App;

import java.io.File;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 随艺 tab parsers on the shapes article/*, category/*_tree and adverts send.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleParsersTest {

	static final String REPLY = "{\"rid\":31,\"aid\":9,\"content\":\"好\",\"dateline\":1400000000,\"uid\":7,"
			+ "\"username\":\"13800000000\",\"member\":{\"uid\":7,\"nickname\":\"阿七\",\"faceUrl\":\"http://h/face/7.jpg\","
			+ "\"roleType\":\"1\"}}";

	@Test
	public void articleReadsTheListShapeWithTimesInMilliseconds() throws Exception {
		Article a = Article.fromJson(json("{\"aid\":9,\"catid\":101,\"title\":\"t\",\"description\":\"d\","
				+ "\"articleUrl\":\"http://h/a/9.html\",\"thumbnail\":\"http://h/t/9.jpg\",\"dateline\":1400000000,"
				+ "\"lastupdate\":1400000002,\"replys\":4,\"digs\":5,\"ifCollect\":1}"));
		assertEquals(9, a.articleId);
		assertEquals(101, a.categoryId);
		assertEquals("http://h/a/9.html", a.articleUrl);
		assertEquals("9.jpg", a.thumbnailName);
		assertEquals(new File(App.thumbDir, "9.jpg").getAbsolutePath(), a.thumbnailPath);
		assertEquals(1400000000000L, a.createdAt);
		assertEquals(1400000002000L, a.updatedAt);
		assertEquals(4, a.replyCount);
		assertEquals(5, a.digCount);
		assertEquals(1, a.collected);
	}

	@Test
	public void articleKeysAreAllOptionalAndABlankThumbnailIsNone() throws Exception {
		Article a = Article.fromJson(json("{\"thumbnail\":\" \"}"));
		assertEquals(0, a.articleId);
		assertEquals(0, a.collected);
		assertNull(a.title);
		assertNull(a.thumbnailName);
		assertNull(a.thumbnailUrl);
	}

	@Test
	public void articleReplyReadsTheCommentShape() throws Exception {
		ArticleReply r = ArticleReply.fromJson(json(REPLY));
		assertEquals(31, r.roomId);
		assertEquals(9, r.articleId);
		assertEquals("好", r.content);
		assertEquals(1400000000000L, r.dateline);
		assertEquals(7, r.userId);
		assertEquals(7, r.memberId);
		assertEquals("13800000000", r.username);
		assertEquals("阿七", r.nickname);
		assertEquals("7.jpg", r.avatarName);
		assertEquals("http://h/face/7.jpg", r.avatarUrl);
		assertEquals("1", r.roleType);
	}

	@Test
	public void articleReplyRequiresRidAidContentDatelineUidAndMember() throws Exception {
		assertRequired(REPLY, ArticleReply::fromJson, "rid", "aid", "content", "dateline", "uid", "member");
	}

	@Test
	public void articleReplyUsernameAndMemberKeysAreOptional() throws Exception {
		ArticleReply r = ArticleReply.fromJson(json("{\"rid\":1,\"aid\":2,\"content\":\"c\",\"dateline\":0,\"uid\":3,\"member\":{}}"));
		assertNull(r.username);
		assertEquals(0, r.memberId);
		assertNull(r.avatarUrl);
	}

	@Test
	public void categoryReadsOneLevelOfSubCategories() throws Exception {
		Category c = Category.fromJson(json("{\"catid\":1,\"parentid\":0,\"catname\":\"素描\",\"articles\":3,"
				+ "\"description\":\"d\",\"imgurl2\":\"http://h/c/1.png\",\"likecatid\":\"5\",\"cateList\":["
				+ "{\"catid\":11,\"parentid\":1,\"catname\":\"静物\",\"imgurl2\":\"http://h/c/11.png\","
				+ "\"cateList\":[{\"catid\":111}]}]}"));
		assertEquals(1, c.categoryId);
		assertEquals("素描", c.name);
		assertEquals(3, c.articleCount);
		assertEquals("1.png", c.imageName);
		assertEquals("5", c.likeCategoryId);
		assertEquals(1, c.subCategories.size());
		Category sub = (Category) c.subCategories.get(0);
		assertEquals(11, sub.categoryId);
		assertEquals(1, sub.parentId);
		assertEquals("静物", sub.name);
		assertEquals(new File(App.thumbDir, "11.png").getAbsolutePath(), sub.imagePath);
		assertEquals(0, sub.subCategories.size());
	}

	@Test
	public void categoryKeysAreAllOptionalAndAnIconEndingInNullIsNone() throws Exception {
		Category c = Category.fromJson(json("{\"imgurl2\":\"http://h/c/null\"}"));
		assertEquals(0, c.categoryId);
		assertEquals("http://h/c/null", c.imageUrl);
		assertNull(c.imageName);
		assertNull(c.imagePath);
		assertNull(c.remoteImageUrl);
	}

	@Test
	public void bannerOfType1CarriesItsArticle() throws Exception {
		HomeBanner b = HomeBanner.fromJson(json("{\"id\":1,\"name\":\"n\",\"pic\":\"http://h/b/1.jpg\",\"picorder\":2,"
				+ "\"pictype\":1,\"dataArticle\":{\"aid\":9,\"title\":\"t\"}}"));
		assertEquals(1, b.id);
		assertEquals("1.jpg", b.picName);
		assertEquals("http://h/b/1.jpg", b.remotePicUrl);
		assertEquals(2, b.order);
		assertEquals(1, b.type);
		assertEquals(9, b.article.articleId);
		assertNull(b.video);
	}

	@Test
	public void bannerOfType3CarriesItsVideo() throws Exception {
		HomeBanner b = HomeBanner.fromJson(json("{\"pictype\":3,\"dataVideo\":" + MediaParsersTest.VIDEO + "}"));
		assertEquals(12, b.video.videoId);
		assertNull(b.article);
	}

	@Test(expected = JSONException.class)
	public void bannerOfType1WithoutItsArticleThrows() throws Exception {
		HomeBanner.fromJson(json("{\"pictype\":1}"));
	}

	@Test
	public void bannerKeysAreAllOptionalAndOtherTypesCarryNothing() throws Exception {
		HomeBanner b = HomeBanner.fromJson(json("{\"pictype\":2}"));
		assertEquals(2, b.type);
		assertNull(b.picName);
		assertNull(b.article);
		assertNull(b.video);
	}
}
