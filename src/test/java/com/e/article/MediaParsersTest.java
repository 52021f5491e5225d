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
 * The gallery parsers on the shapes picture/* and video/* send: most keys required, uid, ifDig and
 * ifCollect optional, times in seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaParsersTest {

	static final String IMAGE = "{\"imageid\":5,\"content\":\"c\",\"catid\":11,\"catname\":\"静物\","
			+ "\"thumbnail\":\"http://h/t/5.jpg\",\"replys\":2,\"dateline\":1400000000,\"lastupdate\":1400000003,"
			+ "\"digs\":4,\"path\":\"http://h/p/5.jpg\",\"title\":\"t\",\"uid\":7,\"ifDig\":1,\"ifCollect\":1}";
	static final String VIDEO = "{\"vid\":12,\"content\":\"c\",\"catid\":21,\"catname\":\"速写\","
			+ "\"thumbnail\":\"http://h/t/12.jpg\",\"replys\":2,\"dateline\":1400000000,\"lastupdate\":1400000003,"
			+ "\"digs\":4,\"path\":\"/v/12.mp4\",\"title\":\"t\"}";
	static final String MEMBER = "\"member\":{\"uid\":7,\"nickname\":\"阿七\",\"faceUrl\":\"http://h/face/null\"}";

	@Test
	public void imageItemReadsThePictureShape() throws Exception {
		ImageItem v = ImageItem.fromJson(json(IMAGE));
		assertEquals(5, v.imageId);
		assertEquals(11, v.categoryId);
		assertEquals("静物", v.categoryName);
		assertEquals(new File(App.thumbDir, "5.jpg").getAbsolutePath(), v.thumbnailPath);
		assertEquals("http://h/p/5.jpg", v.path);
		assertEquals("5.jpg", v.pathName);
		assertEquals(1400000000000L, v.createdAt);
		assertEquals(1400000003000L, v.updatedAt);
		assertEquals(2, v.replyCount);
		assertEquals(4, v.digCount);
		assertEquals(7, v.userId);
		assertEquals(1, v.digged);
		assertEquals(1, v.collected);
	}

	@Test
	public void imageItemRequiresAllButUidIfDigAndIfCollect() throws Exception {
		assertRequired(IMAGE.replace(",\"uid\":7,\"ifDig\":1,\"ifCollect\":1", ""), ImageItem::fromJson, "imageid",
				"content", "catid", "catname", "thumbnail", "replys", "dateline", "lastupdate", "digs", "path", "title");
	}

	@Test
	public void videoItemPrefixesARelativePathWithTheMediaHost() throws Exception {
		VideoItem v = VideoItem.fromJson(json(VIDEO));
		assertEquals(12, v.videoId);
		assertEquals("http://www.media.example:8080/HJ/v/12.mp4", v.videoPath);
		assertEquals("12.mp4", v.videoFileName);
		assertEquals(1400000000000L, v.createdAt);
		assertEquals(0, v.userId);
		assertEquals(0, v.digged);
	}

	@Test
	public void videoItemKeepsAnAbsolutePath() throws Exception {
		VideoItem v = VideoItem.fromJson(json(VIDEO.replace("/v/12.mp4", "http://h/v/12.mp4")));
		assertEquals("http://h/v/12.mp4", v.videoPath);
	}

	@Test
	public void videoItemRequiresAllButUidIfDigAndIfCollect() throws Exception {
		assertRequired(VIDEO, VideoItem::fromJson, "vid", "content", "catid", "catname", "thumbnail", "replys",
				"dateline", "lastupdate", "digs", "path", "title");
	}

	@Test
	public void imageReplyReadsTheCommentShapeAndNeedsImageid() throws Exception {
		String reply = "{\"rid\":3,\"imageid\":5,\"content\":\"好\",\"dateline\":1400000000,\"uid\":7," + MEMBER + "}";
		ImageReply r = ImageReply.fromJson(json(reply));
		assertEquals(3, r.replyId);
		assertEquals(5, r.imageId);
		assertEquals(1400000000000L, r.dateline);
		assertEquals(7, r.memberId);
		assertNull(r.avatarUrl);
		assertRequired(reply, ImageReply::fromJson, "rid", "imageid", "content", "dateline", "uid", "member");
	}

	@Test
	public void videoReplyReadsTheCommentShapeAndNeedsVid() throws Exception {
		String reply = "{\"rid\":3,\"vid\":12,\"content\":\"好\",\"dateline\":1400000000,\"uid\":7," + MEMBER + "}";
		VideoReply r = VideoReply.fromJson(json(reply));
		assertEquals(3, r.replyId);
		assertEquals(12, r.videoId);
		assertEquals(1400000000000L, r.dateline);
		assertEquals("阿七", r.nickname);
		assertRequired(reply, VideoReply::fromJson, "rid", "vid", "content", "dateline", "uid", "member");
	}
}
