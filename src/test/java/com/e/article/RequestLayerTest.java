package com.e.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.util.DisplayUtils;
import com.jalmetro.yizhong.Jobs;
import com.app.util.HttpClient2;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.Jobs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's request layer (its managers and their threads, called as the pages call them) against
 * the replacement server: what reaches each callback, and that a change is seen by a later request.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Drops the session as logging out does, for the test classes that follow in this JVM. */
	@After
	public void logOut() {
		App.apiClient.currentUser = null;
		App.apiClient.token = null;
		HttpClient2.token = null;
	}

	/** Records what a request's callback was given; a page's callback in small. */
	static class Rec implements ListCallback, ActionCallback, IntCallback {
		volatile boolean done;
		boolean accept = true;
		Object data;
		Integer code;
		String msg;

		public boolean onData(Object d) {
			data = d;
			done = true;
			return accept;
		}

		public void onSuccess() {
			done = true;
		}

		public void onError(int c, String m) {
			code = c;
			msg = m;
			done = true;
		}

		public void onResult(int c) {
			code = c;
			done = true;
		}
	}

	/** Starts a request and waits for its callback. */
	static Rec call(String what, Consumer<Rec> request) throws Exception {
		final Rec r = new Rec();
		request.accept(r);
		Jobs.waitFor(what, () -> r.done);
		return r;
	}

	/** As call, for a request that must succeed; answers what reached onData. */
	@SuppressWarnings("unchecked")
	static <T> T ok(String what, Consumer<Rec> request) throws Exception {
		Rec r = call(what, request);
		assertNull(what + ": " + r.msg, r.code);
		return (T) r.data;
	}

	static String newPhone() {
		return "1" + String.valueOf(System.nanoTime() % 10000000000L + 10000000000L).substring(1);
	}

	/** Logs in as LoginCallback does: the session token is kept by the login thread, the member here. */
	static UserProfile login(String phone, String password) throws Exception {
		UserProfile me = ok("login", r -> App.apiClient.login(phone, DisplayUtils.md5(password), r));
		App.apiClient.currentUser = me;
		return me;
	}

	File png(int w, int h) throws Exception {
		File f = tmp.newFile("i" + System.nanoTime() + ".png");
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	/** Sends a draft as the publish page does; answers the post that reached the draft's callback. */
	static ArticleDetail post(String content, File image) throws Exception {
		TweetDraft draft = new TweetDraft();
		draft.content = content;
		if (image != null)
			draft.imagePaths.add(image.getPath());
		final Rec r = new Rec();
		draft.setCallback(r);
		draft.send();
		Jobs.waitFor("the post", () -> r.data != null || Integer.valueOf(2).equals(r.code));
		assertEquals(0, draft.sendState);
		return (ArticleDetail) r.data;
	}

	static List<Integer> ids(List<?> items) {
		List<Integer> out = new ArrayList<Integer>();
		for (Object o : items)
			out.add(o instanceof Article ? ((Article) o).articleId : o instanceof ImageItem ? ((ImageItem) o).imageId
					: o instanceof VideoItem ? ((VideoItem) o).videoId : o instanceof ArticleDetail ? ((ArticleDetail) o).tid
					: o instanceof ArticleComment ? ((ArticleComment) o).tid : o instanceof ArticleReply ? ((ArticleReply) o).roomId
					: o instanceof ImageReply ? ((ImageReply) o).replyId : o instanceof VideoReply ? ((VideoReply) o).replyId
					: o instanceof UserBrief ? ((UserBrief) o).userId : ((HomeBanner) o).id);
		return out;
	}

	@Test
	public void loginChecksThePasswordAndItsSessionCarriesLaterRequests() throws Exception {
		HttpClient2.token = null;
		Rec wrong = call("wrong password", r -> App.apiClient.login("13800000002", DisplayUtils.md5("abc124"), r));
		assertEquals(Integer.valueOf(2), wrong.code);
		assertEquals("密码错误", wrong.msg);
		assertEquals(Integer.valueOf(401), call("counts without a session", r -> App.apiClient.getMessages(r)).code);

		UserProfile me = login("13800000002", "abc123");
		assertEquals(2, me.userId);
		assertEquals("13800000002", me.username);
		assertEquals("student", me.roleType);
		assertTrue(HttpClient2.token.startsWith("JSESSIONID="));
		assertEquals(HttpClient2.token, App.apiClient.token);
		assertTrue(ok("counts", r -> App.apiClient.getMessages(r)) instanceof NewMessageCount);
	}

	@Test
	public void registerRefusesATakenPhoneAndTheNewMemberLogsIn() throws Exception {
		String phone = newPhone();
		assertEquals(Integer.valueOf(0), call("phone check", r -> App.apiClient.requestRegisterCode(phone, r)).code);
		ok("register", r -> App.apiClient.register(phone, DisplayUtils.md5("secret1"), 2, r));
		assertEquals(Integer.valueOf(1), call("phone check", r -> App.apiClient.requestRegisterCode(phone, r)).code);
		Rec again = call("register again", r -> App.apiClient.register(phone, DisplayUtils.md5("secret2"), 1, r));
		assertEquals(Integer.valueOf(1), again.code);
		assertEquals("该手机号已注册", again.msg);

		UserProfile me = login(phone, "secret1");
		assertEquals(phone, me.username);
		assertEquals("teacher", me.roleType);
	}

	@Test
	public void profileChangesAreSeenByLaterRequests() throws Exception {
		UserProfile me = Jobs.newMember(1);
		UserProfile changed = ok("update", r -> App.apiClient.updateInfo("新昵称", "画画", true, null, null, "晨光画室", "浙江", "杭州", r));
		assertEquals("新昵称", changed.nickname);
		assertTrue(changed.male);
		assertEquals("晨光画室", changed.company);
		ok("update one field", r -> App.apiClient.updateInfo(null, "只改签名", null, null, null, null, null, null, r));
		File faceFile = png(8, 8), backgroundFile = png(16, 9);
		String face = ok("avatar", r -> App.apiClient.uploadAvatar(faceFile, r));
		String background = ok("background", r -> App.apiClient.uploadBackground(backgroundFile, r));

		UserProfile seen = ok("user info", r -> App.apiClient.getUserInfo(me.userId, r));
		assertEquals("新昵称", seen.nickname);
		assertEquals("只改签名", seen.aboutMe);
		assertEquals("杭州", seen.city);
		assertEquals(face, seen.faceUrl);
		assertEquals(face.substring(face.lastIndexOf('/') + 1), seen.avatarFileName);
		assertEquals(background, seen.profileImage);
		assertEquals(me.userId, App.apiClient.getUserInfoByName(me.username).userId);
		assertNull(App.apiClient.getUserInfoByName(newPhone()));
	}

	@Test
	public void followsShowInBothListsAndTheUnreadFansCount() throws Exception {
		UserProfile b = Jobs.newMember(1);
		UserProfile a = Jobs.newMember(1);
		assertEquals(1, (int) (Integer) ok("follow", r -> App.apiClient.setFollow(b.userId, true, r)));
		FollowManager follows = new FollowManager();
		List<UserBrief> list = ok("follows", r -> follows.loadFollows(a.userId, r));
		assertEquals(1, list.size());
		assertEquals(b.userId, list.get(0).userId);
		assertEquals(a.userId, list.get(0).toUserId);
		assertEquals(b.nickname, list.get(0).nickname);
		assertFalse(follows.hasMore());

		login(b.username, Jobs.PASSWORD);
		assertEquals(1, ((NewMessageCount) ok("counts", r -> App.apiClient.getMessages(r))).newFans);
		new FollowManager().clearMessages("fansNew");
		Jobs.waitFor("fans marked read", () -> ((NewMessageCount) ok("counts", r -> App.apiClient.getMessages(r))).newFans == 0);
		assertEquals(3, (int) (Integer) ok("follow back", r -> new FollowManager().setFollow(a.userId, true, r)));
		List<UserBrief> fans = ok("fans", r -> new FollowManager().loadFans(b.userId, r));
		assertEquals(ids(fans).toString(), a.userId, fans.get(0).userId);
		assertEquals(3, fans.get(0).relation);
		ok("unfollow", r -> new FollowManager().cancelFollow(a.userId, r));
		assertEquals(0, ((List<?>) ok("follows", r -> new FollowManager().loadFollows(b.userId, r))).size());
	}

	@Test
	public void articleListPagesByCursorOnlyWhenThePageIsTaken() throws Exception {
		ArticleLoader loader = new ArticleLoader();
		final Rec refused = new Rec();
		refused.accept = false;
		loader.loadArticleList(101, refused);
		Jobs.waitFor("a refused page", () -> refused.done);
		List<Article> first = ok("page 1", r -> loader.loadArticleList(101, r));
		assertEquals(20, first.size());
		assertEquals(122, first.get(0).articleId);
		assertEquals("文章 22", first.get(0).title);
		assertTrue(loader.hasMore());
		List<Article> second = ok("page 2", r -> loader.loadArticleList(101, r));
		assertEquals("[102, 101]", ids(second).toString());
		assertFalse(loader.hasMore());
	}

	@Test
	public void articleCollectIsSeenByTheArticleAndTheCollectList() throws Exception {
		Jobs.newMember(1);
		ArticleLoader loader = new ArticleLoader();
		Article article = ok("article", r -> loader.loadArticle(101, r));
		assertEquals("文章 1", article.title);
		assertEquals("http://api.service.example:8089/suiyi/page/article_101.html", article.articleUrl);
		assertEquals(0, article.collected);
		ok("collect", r -> loader.toggleCollect(article, r));
		assertEquals(1, article.collected);
		assertEquals(1, ((Article) ok("article", r -> loader.loadArticle(101, r))).collected);
		assertEquals("[101]", ids(ok("collect list", r -> new ArticleLoader().loadCollectList(r))).toString());
		ok("uncollect", r -> loader.toggleCollect(article, r));
		assertEquals("[]", ids(ok("collect list", r -> new ArticleLoader().loadCollectList(r))).toString());
		Rec missing = call("no such article", r -> loader.loadArticle(99999, r));
		assertEquals("文章不存在", missing.msg);
	}

	@Test
	public void articleCommentIsListedAndOnlyItsOwnerDeletesIt() throws Exception {
		UserProfile me = Jobs.newMember(1);
		ArticleLoader loader = new ArticleLoader();
		ArticleReply sent = ok("comment", r -> loader.sendComment(101, me.username, "写得好", r));
		assertEquals("写得好", sent.content);
		assertEquals(101, sent.articleId);
		assertEquals(me.userId, sent.userId);
		List<ArticleReply> listed = ok("comments", r -> new ArticleLoader().loadComments(101, r));
		assertEquals(sent.roomId, listed.get(0).roomId);
		assertEquals(me.nickname, listed.get(0).nickname);
		Rec other = call("delete another's", r -> loader.deleteComment(101, 501, r));
		assertEquals(Integer.valueOf(3), other.code);
		ok("delete", r -> loader.deleteComment(101, sent.roomId, r));
		assertFalse(ids(ok("comments", r -> new ArticleLoader().loadComments(101, r))).contains(sent.roomId));
	}

	@Test
	public void picturesOfACategoryAndTheirComments() throws Exception {
		UserProfile me = Jobs.newMember(1);
		ImageCommentManager pictures = new ImageCommentManager();
		List<ImageItem> items = ok("pictures", r -> pictures.loadImages(10, r));
		assertEquals("[203, 202, 201]", ids(items).toString());
		assertEquals("石膏像", items.get(0).categoryName);
		assertEquals("http://www.backend.example:8089/suiyi/files/pic_203.jpg", items.get(0).path);
		assertFalse(pictures.hasMore());

		pictures.reset();
		ImageReply sent = ok("comment", r -> pictures.sendReply(201, me.nickname, "光影好", r));
		assertEquals(201, sent.imageId);
		assertEquals(me.userId, sent.memberId);
		assertEquals(sent.replyId, (int) ids(ok("comments", r -> pictures.loadReplies(201, r))).get(0));
		assertEquals(Integer.valueOf(3), call("delete another's", r -> pictures.deleteReply(201, 503, r)).code);
		ok("delete", r -> pictures.deleteReply(201, sent.replyId, r));
		pictures.reset();
		assertFalse(ids(ok("comments", r -> pictures.loadReplies(201, r))).contains(sent.replyId));
	}

	@Test
	public void videosOfACategoryAndTheirComments() throws Exception {
		UserProfile me = Jobs.newMember(1);
		VideoPager videos = new VideoPager();
		List<VideoItem> items = ok("videos", r -> videos.loadVideos(30, r));
		assertEquals("[301]", ids(items).toString());
		assertEquals("http://www.media.example:8080/HJ/video/clip_301.mp4", items.get(0).videoPath);
		assertFalse(videos.hasMore());

		videos.reset();
		VideoReply sent = ok("comment", r -> videos.sendReply(301, me.nickname, "学到了", r));
		assertEquals(301, sent.videoId);
		assertEquals(me.nickname, sent.nickname);
		List<VideoReply> listed = ok("comments", r -> videos.loadComments(301, r));
		assertEquals(sent.replyId, listed.get(0).replyId);
		assertEquals("学到了", listed.get(0).content);
		ok("delete", r -> videos.deleteComment(301, sent.replyId, r));
		videos.reset();
		assertFalse(ids(ok("comments", r -> videos.loadComments(301, r))).contains(sent.replyId));
	}

	@Test
	public void postWithAnImageReachesTheFeedsAndTakesDigsCommentsAndReplies() throws Exception {
		UserProfile me = Jobs.newMember(1);
		ArticleDetail sent = post("写生作业", png(40, 30));
		assertEquals("写生作业", sent.content);
		assertEquals(me.userId, sent.uid);
		assertEquals(1, sent.images.size());
		assertEquals(40, sent.images.get(0).width);

		TweetManager feed = new TweetManager();
		List<ArticleDetail> pub = ok("public feed", r -> feed.loadPublicTweets(r));
		ArticleDetail p = pub.get(0);
		assertEquals(sent.tid, p.tid);
		assertEquals(me.nickname, p.nickname);
		assertEquals(sent.images.get(0).photoUrl, p.images.get(0).photoUrl);
		assertEquals(sent.tid, (int) ids(ok("user's posts", r -> new TweetManager().loadUserTweets(me.userId, me.userId, r))).get(0));
		assertEquals(sent.tid, (int) ids(ok("followed posts", r -> new TweetManager().loadFollowTweets(r))).get(0));
		List<ArticleImage> works = ok("works", r -> App.apiClient.getTopics(me.userId, r));
		assertEquals(sent.images.get(0).id, works.get(0).id);

		ok("dig", r -> feed.digTweet(p, r));
		assertEquals(1, p.ifDig);
		assertEquals(me.userId, p.digs.get(0).uid);
		ok("comment", r -> feed.addComment("第一", p, r));
		ok("reply", r -> feed.replyToComment("第二", p, p.comments.get(0), r));
		assertEquals("第二", p.comments.get(0).content);
		List<ArticleDetail> now = ok("public feed", r -> new TweetManager().loadPublicTweets(r));
		ArticleDetail again = now.get(0);
		assertEquals(1, again.ifDig);
		assertEquals(1, again.digCount);
		assertEquals("第二", again.comments.get(0).content);
		assertEquals("第一", again.comments.get(1).content);
		ok("undig", r -> feed.digTweet(p, r));
		now = ok("public feed", r -> new TweetManager().loadPublicTweets(r));
		assertEquals(0, now.get(0).digCount);
	}

	@Test
	public void postDetailTakesDigsCollectsCommentsAndOnlyItsOwnerDeletesIt() throws Exception {
		UserProfile me = Jobs.newMember(1);
		ArticleDetail sent = post("只有文字", null);
		assertEquals(0, sent.images.size());
		TweetPager pager = new TweetPager();
		ArticleDetail t = ok("detail", r -> pager.loadTweet(me.userId, sent.tid, r));
		assertEquals("只有文字", t.content);
		ok("dig", r -> pager.toggleDig(t, r));
		ok("collect", r -> pager.updateTweet(t, t.ifCollect == 0, r));
		assertEquals(1, t.ifCollect);
		ok("comment", r -> pager.repostTweet("评论", t, r));
		ok("reply", r -> pager.replyToReply("回复", t, t.comments.get(0), r));
		assertEquals("回复", t.comments.get(0).content);

		ArticleDetail seen = ok("detail", r -> new TweetPager().loadTweet(me.userId, sent.tid, r));
		assertEquals(1, seen.ifDig);
		assertEquals(1, seen.ifCollect);
		assertEquals(me.userId, seen.digs.get(0).uid);
		List<ArticleComment> comments = ok("comments", r -> new TweetPager().loadComments(sent.tid, r));
		assertEquals("回复", comments.get(0).content);
		assertEquals(sent.tid, comments.get(1).rootTid);
		assertEquals("[" + sent.tid + "]", ids(ok("collected", r -> new TweetManager().loadCollectTweets(me.userId, r))).toString());

		Rec other = call("delete another's", r -> pager.removeTweet(601, r));
		assertEquals(Integer.valueOf(3), other.code);
		ok("delete", r -> pager.removeTweet(sent.tid, r));
		assertEquals("动态不存在", call("deleted post", r -> new TweetPager().loadTweet(me.userId, sent.tid, r)).msg);
	}

	@Test
	public void commentsSentAndReceivedAreListedForEachSide() throws Exception {
		UserProfile a = Jobs.newMember(1);
		ArticleDetail t = post("求点评", null);
		UserProfile b = Jobs.newMember(1);
		ok("comment", r -> new TweetManager().addComment("不错", t, r));
		int cid = t.comments.get(0).tid;
		TweetCommentManager sentByB = new TweetCommentManager();
		List<ArticleComment> sent = ok("sent", r -> sentByB.sendTweetComment(b.userId, r));
		assertEquals("[" + cid + "]", ids(sent).toString());
		assertEquals(t.tid, sent.get(0).rootTid);
		assertFalse(sentByB.hasMore());

		login(a.username, Jobs.PASSWORD);
		List<ArticleComment> received = ok("received", r -> new TweetCommentManager().loadTweetComments(a.userId, r));
		assertEquals(cid, received.get(0).tid);
		assertEquals(b.nickname, received.get(0).nickname);
		ok("reply", r -> new TweetCommentManager().sendTweetReply("谢谢", t.tid, cid, r));

		login(b.username, Jobs.PASSWORD);
		TweetCommentManager fresh = new TweetCommentManager();
		List<ArticleComment> news = ok("new replies", r -> fresh.loadTweets(b.userId, 1, r));
		assertEquals("谢谢", news.get(0).content);
		assertFalse(fresh.hasMore());
		assertEquals(Integer.valueOf(3), call("delete a's reply", r -> fresh.deleteTweetComment(t.tid, news.get(0).tid, r)).code);
		ok("delete", r -> fresh.deleteTweetComment(t.tid, cid, r));
		assertEquals("[]", ids(ok("sent", r -> new TweetCommentManager().sendTweetComment(b.userId, r))).toString());
	}

	@Test
	public void advertsCarryTheirArticleOrVideo() throws Exception {
		List<HomeBanner> ads = ok("adverts", r -> new AdvertManager().loadAdverts(r));
		assertEquals("[401, 402, 403]", ids(ads).toString());
		assertEquals(1, ads.get(0).type);
		assertEquals(101, ads.get(0).article.articleId);
		assertEquals(3, ads.get(1).type);
		assertEquals(301, ads.get(1).video.videoId);
		assertEquals(0, ads.get(2).type);
		assertEquals("http://www.backend.example:8089/suiyi/files/ad_401.jpg", ads.get(0).picUrl);
	}

	@Test
	public void categoryTreesOfPicturesVideosAndPaintings() throws Exception {
		String[] expected = {"", "素描 [静物素描, 石膏像] 3", "素描课 [基础, 进阶] 1", "学生作品 [] 1"};
		for (int type = 1; type <= 3; type++) {
			final int t = type;
			List<Category> tree = ok("tree " + type, r -> new CategoryTreeManager().loadCategoryTree(t, r));
			Category top = tree.get(0);
			List<String> subs = new ArrayList<String>();
			for (Object sub : top.subCategories)
				subs.add(((Category) sub).name);
			assertEquals(expected[type], top.name + " " + subs + " " + top.articleCount);
		}
	}

	@Test
	public void passwordResetAndChangeAreWhatTheNextLoginTakes() throws Exception {
		String phone = newPhone();
		ok("register", r -> App.apiClient.register(phone, DisplayUtils.md5("first1"), 1, r));
		PasswordManager passwords = new PasswordManager();
		assertEquals(Integer.valueOf(0), call("check", r -> passwords.checkUsername(phone, r)).code);
		assertEquals(Integer.valueOf(1), call("check unknown", r -> passwords.checkUsername(newPhone(), r)).code);
		ok("reset", r -> passwords.resetPassword(phone, DisplayUtils.md5("second2"), r));
		assertEquals(Integer.valueOf(2), call("old password", r -> App.apiClient.login(phone, DisplayUtils.md5("first1"), r)).code);

		login(phone, "second2");
		Rec wrong = call("change with a wrong one", r -> App.apiClient.updatePassword(DisplayUtils.md5("first1"), DisplayUtils.md5("third3"), r));
		assertEquals("原密码错误", wrong.msg);
		ok("change", r -> App.apiClient.updatePassword(DisplayUtils.md5("second2"), DisplayUtils.md5("third3"), r));
		login(phone, "third3");
	}
}
