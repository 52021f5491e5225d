/*
 * Robolectric tests that drive the 良师艺友 feed of ActivityMain the way a member would: loading and
 * paging the feed, acting on a row, the post page, composing with pictures, member pages, likes,
 * follows, and failed sends. The posts, comments and 收藏 checks that the tests need are set up
 * through the app's own TweetDraft, TweetPager and TweetManager calls, and each waits on its
 * callback through Jobs.waitFor. Screen checks go through until, which measures, lays out and
 * draws the decor view at each poll, so that pull lists and page slides move on as they would on a
 * device. compose stores the started request in the static composing and composer fields, and done
 * reads them back, so each compose call must be followed by done before the next one. secondsLater
 * clears the click throttle in ViewUtils before taps that it would otherwise drop, and
 * HttpClient2.token is swapped only inside try/finally so that it is always restored.
 */
package com.jalmetro.yizhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.util.HttpClient2;
import com.app.util.ViewUtils;
import com.app.widget.MemberItemView2;
import com.app.widget.WeiboItemView;
import com.e.article.ActionCallback;
import com.e.article.ArticleDetail;
import com.e.article.ListCallback;
import com.e.article.TweetDraft;
import com.e.article.TweetManager;
import com.e.article.TweetPager;
import com.jalmetro.yizhong.profile.TweetDetailView;
import com.jalmetro.yizhong.profile.UserProfileView;
import com.jalmetro.yizhong.profile.WeiboCommentView;
import com.jalmetro.yizhong.profile.WeiboFeedView;
import com.lornenor.list.PullRefreshListView;
import com.pelsarix.ImageGridView;
import com.pelsarix.PhotoGridView;
import com.pelsarix.SlidingViewFlipper;
import com.pelsarix.StripItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The 良师艺友 tab (WeiboFeedView) and the pages it opens, from ActivityMain against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class FeedTabJobsTest {

	/** A phone's screen is touched: touch mode, where lists keep no selected row (which they would scroll back to). */
	@Before
	public void touchScreen() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	@Test
	public void feedsLoadSwitchPageOnAndRefresh() throws Exception {
		// The next 21 posts go out while me is the member most recently made. The member made
		// after that sends the single 发现 post.
		final String me = Jobs.newMember(1).username;
		final List<ArticleDetail> mine = new ArrayList<>();
		try {
			// Twenty-one posts, newest first, so "mine 1" appears only after the list has loaded
			// on past what it first shows.
			for (int i = 1; i <= 21; i++)
				mine.add(post("mine " + i + " " + me));
			final String other = Jobs.newMember(1).username;
			post("other " + other);
			final ActivityMain main = Jobs.openMain(me, Jobs.PASSWORD);
			final WeiboFeedView feed = feed(main);
			// 发现 is the tab shown first, and its top row is the newest public post, the other
			// member's.
			until("发现", main, () -> ("other " + other).equals(top(feed)));
			Jobs.find(feed, "朋友圈").performClick();
			until("朋友圈", main, () -> ("mine 21 " + me).equals(top(feed)));
			final ListView list = first(feed, ListView.class);
			// Selecting the last row is repeated on every poll, because each draw can append a
			// loaded page and move the end further down.
			until("the next page", main, () -> {
				list.setSelection(list.getCount() - 1);
				return row(feed, "mine 1 " + me) != null;
			});
			Jobs.find(feed, "发现").performClick();
			// Waiting for the pull list to be idle as well lets the tab switch below start a
			// refresh of its own, not land in the middle of the one in progress.
			until("发现 again", main, () -> ("other " + other).equals(top(feed)) && idle(list));
			// The fresh post joins mine so the finally block removes it along with the rest.
			mine.add(post("fresh " + me));
			// Going to another tab and back makes ActivityMain reload the feed, so the new post
			// shows up on top.
			main.tabMine.performClick();
			main.tabLiangshi.performClick();
			until("the refreshed feed", main, () -> ("fresh " + me).equals(top(feed)));
		} finally {
			// The member takes the posts back, so the public feed's first page is left to other tests.
			for (ArticleDetail tweet : mine) {
				// A one-element array, so the callback in the lambda can set the flag. Each delete
				// is awaited before the next one is started.
				final boolean[] done = new boolean[1];
				new TweetPager().removeTweet(tweet.tid, done(done));
				Jobs.waitFor("the delete", () -> done[0]);
			}
		}
	}

	@Test
	public void postRowActions() throws Exception {
		final String me = Jobs.newMember(2).username;
		final String text = "row " + me;
		// One picture is copied under Pictures and attached to the post, which gives the row an
		// image grid to tap.
		post(text, picture("Pictures", 1)[0]);
		final ActivityMain main = Jobs.openMain(me, Jobs.PASSWORD);
		final WeiboFeedView feed = feed(main);
		until("my post", main, () -> row(feed, text) != null);
		// The member made by Jobs.newMember(2) shows the member_teacher badge on its row.
		assertEquals(R.drawable.member_teacher, shadowOf(row(feed, text).vipIcon.getBackground()).getCreatedFromResId());
		// The comment count opens ActivitySoftInput, and answer fills it in and hands its result
		// back to main.
		row(feed, text).commentView.performClick();
		answer(main, "nice one");
		until("the comment", main, () -> Jobs.find(row(feed, text), "nice one") != null);
		((View) Jobs.find(row(feed, text), "nice one").getParent()).performClick();
		answer(main, "thanks");
		// A reply reads "@nickname ：text", with a full-width colon after a space.
		final String reply = "@" + App.apiClient.currentUser.nickname + " ：thanks";
		until("the reply", main, () -> Jobs.find(row(feed, text), reply) != null);
		// The count is two: the comment and the reply to it.
		assertEquals("2", row(feed, text).commentView.getText().toString());

		// The first image holder carries its place inside imageGrid. Tapping at x + width/2, y +
		// height/2 hits its centre.
		StripItem image = (StripItem) row(feed, text).postData.imageHolders[0];
		// Earlier started activities are cleared so that the peek below can only see what the
		// picture tap starts. secondsLater keeps the click throttle from dropping the tap.
		shadowOf(main).clearNextStartedActivities();
		secondsLater();
		tap(row(feed, text).imageGrid, image.x + image.width / 2, image.y + image.height / 2);
		until("the picture", main, () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent look = shadowOf(main).getNextStartedActivity();
		assertEquals(Lookpicture.class.getName(), look.getComponent().getClassName());
		// index is the position of the tapped picture among the post's pictures, which is 0 for
		// the first.
		assertEquals(0, look.getIntExtra("index", -1));
		// Lookpicture must accept that intent and stay open, not finish right away.
		assertFalse(Robolectric.buildActivity(Lookpicture.class, look).setup().get().isFinishing());

		row(feed, text).avatar.performClick();
		// The row's avatar opens the member's own UserProfileView. The nickname showing there
		// means its data has loaded.
		until("my page", main, () -> Jobs.topPage(main) instanceof UserProfileView && Jobs.find(Jobs.topPage(main), App.apiClient.currentUser.nickname) != null);
		back(main);
		// A tap on the row itself opens TweetDetailView. The reply showing there means the
		// comments came from the server.
		row(feed, text).performClick();
		until("the post's page", main, () -> Jobs.topPage(main) instanceof TweetDetailView && Jobs.find(Jobs.topPage(main), reply) != null);
		back(main);
	}

	@Test
	public void postPage() throws Exception {
		final String me = Jobs.newMember(1).username;
		final String text = "page " + me;
		ArticleDetail tweet = post(text);
		// Twenty-one comments, so c1, the oldest, appears only after the page has loaded on past
		// its first batch.
		for (int i = 1; i <= 21; i++)
			comment(tweet, "c" + i);
		final ActivityMain main = Jobs.openMain(me, Jobs.PASSWORD);
		final WeiboFeedView feed = feed(main);
		until("my post", main, () -> row(feed, text) != null);
		row(feed, text).performClick();
		final TweetDetailView page = (TweetDetailView) Jobs.topPage(main);
		final ListView comments = first(page, ListView.class);
		until("the comments", main, () -> Jobs.find(page, "c21") != null);
		until("the older comments", main, () -> {
			comments.setSelection(comments.getCount() - 1);
			return Jobs.find(page, "c1") != null;
		});
		// The list goes back to the top before typing, so the new comments are looked for from
		// there.
		comments.setSelection(0);
		final EditText box = first(page, EditText.class);
		send(box, "great");
		until("my comment", main, () -> Jobs.find(page, "great") != null);
		((View) Jobs.find(page, "great").getParent()).performClick();
		send(box, "thanks");
		until("my reply", main, () -> Jobs.find(page, "@" + App.apiClient.currentUser.nickname + " ：thanks") != null);
		// The first MemberItemView2 on the page is the post's head, which holds its counts, the
		// like and the collect button.
		final MemberItemView2 head = first(page, MemberItemView2.class);
		// 23 is the 21 seeded comments, plus "great", plus the reply to it.
		assertEquals("23", head.commentCount.getText().toString());
		head.likeCount.performClick();
		// The like count text has a leading space: " 1" once liked.
		until("the like", main, () -> head.likeCount.getText().toString().equals(" 1"));
		head.favButton.performClick();
		// Waits for favButton to be shown, then checks that it has switched to the btn_bottom_fav2
		// background.
		until("收藏", main, () -> head.favButton.isShown());
		assertEquals(R.drawable.btn_bottom_fav2, shadowOf(head.favButton.getBackground()).getCreatedFromResId());
		// The server's 收藏 list must now hold the post as well.
		assertTrue(collected(tweet.tid));

		// The last child of the page's top bar opens a popup menu. Its 删除该动态 item deletes the
		// post.
		ViewGroup bar = (ViewGroup) page.getChildAt(0);
		bar.getChildAt(bar.getChildCount() - 1).performClick();
		Jobs.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除该动态").performClick();
		until("the feed", main, () -> Jobs.topPage(main) != page && row(feed, text) == null);
		assertFalse(collected(tweet.tid));
	}

	@Test
	public void writePost() throws Exception {
		// The second of two pictures in the camera folder is renamed to P1.JPG, so the album has
		// to list a file with an upper-case extension.
		File shot = new File(picture("DCIM/Camera", 2)[1]);
		assertTrue(shot.renameTo(new File(shot.getParent(), "P1.JPG"))); // a camera that names its photos in capitals
		final String me = Jobs.newMember(1).username;
		final ActivityMain main = Jobs.openMain(me, Jobs.PASSWORD);
		final WeiboFeedView feed = feed(main);
		final ActivitySelectImage compose = compose(main, feed);
		compose.contentEdit.setText("写生 " + me);
		// The counter counts characters: "写生 " is 3 plus the username. An 8-character username
		// gives "11/140".
		assertEquals((3 + me.length()) + "/140", compose.wordCount.getText().toString());
		// 转载 marks the draft as a reprint, which shows up as type "reprint" on the posted row.
		Jobs.find(compose.mainLayout, "转载").performClick();
		album(compose);
		// MediaScanner is registered under MediaStore.AUTHORITY before the camera result is
		// delivered.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		first(compose.albumLayout, GridView.class).getChildAt(folder(compose, "拍照")).performClick();
		// The camera is played by hand: the sample JPEG is copied to the EXTRA_OUTPUT path, and
		// RESULT_OK is delivered for the same request.
		IntentForResult camera = shadowOf(compose).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Files.copy(new File(PICTURE).toPath(), new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(compose).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(1, compose.selectedItems.size());
		// Two more from 相册 join the camera shot, which makes 3 out of the 9 allowed.
		pick(compose, "相册", 2);
		assertEquals("已选择3/9张", compose.countText.getText().toString());
		Jobs.find(compose.albumLayout, "完成").performClick();
		// A tap at (10, 10) lands in the first picked cell and opens the picture viewer. The back
		// press that follows only closes the viewer.
		tap(first(compose.mainLayout, PhotoGridView.class), 10, 10);
		until("the preview", compose, () -> compose.inViewer);
		compose.onBackPressed();
		// 完成 sends the draft, and the result goes back to ActivityMain, which puts the new post on
		// top of the feed.
		done(main, compose, true);
		until("the new post", main, () -> ("写生 " + me).equals(top(feed)));
		// All three pictures reach the post: the camera shot and the two from the album.
		assertEquals(3, rows(feed).get(0).postData.images.size());
		assertEquals("reprint", rows(feed).get(0).postData.type);
	}

	@Test
	public void memberPage() throws Exception {
		final String them = Jobs.newMember(1).username;
		final String text = "works " + them;
		post(text, picture("Pictures", 1)[0]);
		// A second member logs in and views the first member's post.
		final ActivityMain main = Jobs.openMain(Jobs.newMember(1).username, Jobs.PASSWORD);
		final WeiboFeedView feed = feed(main);
		until("their post", main, () -> row(feed, text) != null);
		row(feed, text).avatar.performClick();
		final UserProfileView page = profile(main);
		// The counts line must match exactly, spaces and all: no fans, no follows, one work.
		assertNotNull(Jobs.find(page, "粉丝 0     /     关注 0     /     作品 1"));
		// The works grid having a height means that the member's pictures have loaded and been
		// laid out.
		until("their works", main, () -> first(page, ImageGridView.class).getHeight() > 0);
		// View id 103 on the profile page is the follow button, as the follow icons asserted on it
		// show.
		final ImageView follow = (ImageView) page.findViewById(103);
		assertFollowIcon(R.drawable.icon_follow_no, follow);
		follow.performClick();
		// The button is shown again once the follow has been answered, and then it carries
		// icon_follow_yes.
		until("the follow", main, () -> follow.isShown());
		assertFollowIcon(R.drawable.icon_follow_yes, follow);
		((View) Jobs.find(page, "个人作品").getParent()).performClick();
		until("their posts", main, () -> Jobs.topPage(main) instanceof WeiboCommentView && Jobs.find(Jobs.topPage(main), text) != null);
		back(main);
		until("their page", main, () -> Jobs.topPage(main) == page);
		Jobs.find(page, "发消息").performClick();
		// 发消息 starts ChatRoomActivity. Robolectric only records it, so the chat is checked through
		// its intent's convid.
		until("the chat", main, () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
		assertNotNull(chat.getStringExtra("convid"));
		// The chat never really opened, so the back key leaves the profile page itself.
		back(main);
		until("the feed", main, () -> Jobs.topPage(main) != page);
		row(feed, text).avatar.performClick();
		// The fans count has become 1 after the follow, read from a freshly opened profile.
		assertNotNull(Jobs.find(profile(main), "粉丝 1     /     关注 0     /     作品 1"));
		back(main);
	}

	/** Liking adds the member to the likers and the count; unliking takes both back; the server keeps each. */
	@Test
	public void likeThenUnlike() throws Exception {
		final String me = Jobs.newMember(1).username;
		final String text = "like " + me;
		post(text);
		final ActivityMain main = Jobs.openMain(me, Jobs.PASSWORD);
		final WeiboFeedView feed = feed(main);
		until("my post", main, () -> row(feed, text) != null);
		// An unliked row reads " 赞", and its likers footer has zero height.
		assertEquals(" 赞", row(feed, text).likeView.getText().toString());
		assertEquals(0, row(feed, text).footerView.getHeight());
		row(feed, text).likeView.performClick();
		until("the like", main, () -> row(feed, text).likeView.getText().toString().equals(" 1") && row(feed, text).footerView.getHeight() > 0);
		// Reloading the feed checks that the server kept the like, not only the row.
		refresh(main, feed, text);
		assertEquals(" 1", row(feed, text).likeView.getText().toString());
		row(feed, text).likeView.performClick();
		until("the unlike", main, () -> row(feed, text).likeView.getText().toString().equals(" 赞") && row(feed, text).footerView.getHeight() == 0);
		refresh(main, feed, text);
		assertEquals(" 赞", row(feed, text).likeView.getText().toString());
	}

	/** A member who follows me (relation 2) shows "follow"; following makes it mutual (3), unfollowing takes it back to 2. */
	@Test
	public void followButtonFollowsTheRelation() throws Exception {
		final String me = Jobs.newMember(1).username;
		// App.apiClient.currentUser is the member just made, so myId is me's id.
		final int myId = App.apiClient.currentUser.userId;
		final String them = Jobs.newMember(1).username;
		final String text = "fan " + them;
		post(text);
		final Object[] relation = new Object[1];
		// This call is made while them is the current member, so it is them who follows me.
		App.apiClient.setFollow(myId, true, answerInto(relation));
		Jobs.waitFor("their follow", () -> relation[0] != null);
		final ActivityMain main = Jobs.openMain(me, Jobs.PASSWORD);
		final WeiboFeedView feed = feed(main);
		until("their post", main, () -> row(feed, text) != null);
		row(feed, text).avatar.performClick();
		final UserProfileView page = profile(main);
		final ImageView follow = (ImageView) page.findViewById(103);
		assertFollowIcon(R.drawable.icon_follow_no, follow);
		follow.performClick();
		until("the follow", main, () -> follow.isShown());
		assertFollowIcon(R.drawable.icon_follow_yes, follow);
		follow.performClick();
		until("the unfollow", main, () -> follow.isShown());
		assertFollowIcon(R.drawable.icon_follow_no, follow);
		back(main);
		until("the feed", main, () -> Jobs.topPage(main) != page);
		row(feed, text).avatar.performClick();
		// A freshly opened profile shows the relation as the server now has it.
		UserProfileView again = profile(main);
		assertFollowIcon(R.drawable.icon_follow_no, (ImageView) again.findViewById(103));
		assertNotNull(Jobs.find(again, "粉丝 0     /     关注 1     /     作品 1"));
		back(main);
	}

	/** 完成 sits at the header's right end (8 dp in), clear of the back arrow at its left. */
	@Test
	public void doneSitsAtTheHeadersRight() throws Exception {
		final ActivityMain main = Jobs.openMain(Jobs.newMember(1).username, Jobs.PASSWORD);
		final ActivitySelectImage compose = compose(main, feed(main));
		com.app.widget.HeaderView header = (com.app.widget.HeaderView) compose.doneText.getParent();
		assertEquals(header.getWidth() - ViewUtils.dpToPx(8), compose.doneText.getRight());
		assertTrue(compose.doneText.getLeft() > header.backButton.getRight());
		// Leaves the composer with the back key, so no draft is sent.
		done(main, compose, false);
	}

	/** The album takes at most nine pictures, and the camera tile then refuses; an empty camera folder draws as empty. */
	@Test
	public void atMostNinePictures() throws Exception {
		// Ten pictures, one more than the limit of nine.
		picture("Pictures/many", 10);
		final ActivityMain main = Jobs.openMain(Jobs.newMember(1).username, Jobs.PASSWORD);
		final ActivitySelectImage compose = compose(main, feed(main));
		// The tenth tap is refused, so the count stays at 9.
		pick(compose, "many", 10);
		assertEquals("已选择9/9张", compose.countText.getText().toString());
		assertEquals(9, compose.selectedItems.size());
		// The back key goes from the folder's pictures to the folder list.
		compose.onBackPressed();
		final GridView grid = first(compose.albumLayout, GridView.class);
		until("the folders", compose, () -> grid.getChildAt(0) instanceof FolderItemView);
		// 相册 holds no pictures in this test and is drawn with a count of 0.
		assertEquals(0, ((AlbumItem) compose.albums.get(folder(compose, "相册"))).imageCount);
		grid.getChildAt(folder(compose, "拍照")).performClick();
		assertEquals("上传图片已达到上线", ShadowToast.getTextOfLatestToast());
		// No activity was started for a result: with nine pictures picked, the camera is not asked
		// for.
		assertTrue(shadowOf(compose).getNextStartedActivityForResult() == null);
		compose.onBackPressed();
		done(main, compose, false);
		// Cancelling leaves nothing in the app's upload queue.
		assertEquals(0, App.requestQueue.imagePaths.size());
	}

	/**
	 * A draft the server refuses, at the post or at a picture (here: the session is gone), is marked failed: its row
	 * offers 重新发送, which sends it again, and no new draft can be started meanwhile.
	 */
	@Test
	public void failedSendMarksTheDraftFailed() throws Exception {
		picture("Pictures/one", 1);
		final String me = Jobs.newMember(1).username;
		final ActivityMain main = Jobs.openMain(me, Jobs.PASSWORD);
		final WeiboFeedView feed = feed(main);
		// The real session is saved here and restored in the finally block, so the resend below
		// and later tests run with it.
		final String session = HttpClient2.token;
		for (final String text : new String[] {"words " + me, "picture " + me}) {
			ActivitySelectImage compose = compose(main, feed);
			compose.contentEdit.setText(text);
			if (text.startsWith("picture")) {
				pick(compose, "one", 1);
				Jobs.find(compose.albumLayout, "完成").performClick();
			}
			try {
				// The server does not know this session, so both the post and its picture upload
				// are refused.
				HttpClient2.token = "JSESSIONID=forgotten";
				done(main, compose, true);
				until("the failure", main, () -> Jobs.find(feed, "重新发送") != null);
			} finally {
				HttpClient2.token = session;
			}
			// The failed draft stays in the feed, showing its text.
			assertNotNull(Jobs.find(feed, text));
			// A tap on the compose button, after the throttle reset, must start nothing while a
			// failed draft is waiting.
			secondsLater();
			((ViewGroup) feed.getChildAt(0)).getChildAt(2).performClick();
			assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
			// 重新发送 sends the same draft again, now with the real session.
			Jobs.find(feed, "重新发送").performClick();
			until("the post", main, () -> text.equals(top(feed)) && Jobs.find(feed, "重新发送") == null);
		}
		// The picture post, sent last, is on top and carries its one picture.
		assertEquals(1, rows(feed).get(0).postData.images.size());
	}

	// ---- the user's side ----

	static ArticleDetail post(String text, String... pictures) throws Exception {
		// The answer lands in a one-element array. An error leaves a String there, so the wait,
		// which expects an ArticleDetail, does not end on it.
		final Object[] tweet = new Object[1];
		TweetDraft draft = new TweetDraft();
		draft.content = text;
		for (String picture : pictures)
			draft.imagePaths.add(picture);
		draft.setCallback(answerInto(tweet));
		draft.send();
		Jobs.waitFor("the post", () -> tweet[0] instanceof ArticleDetail);
		return (ArticleDetail) tweet[0];
	}

	static void comment(ArticleDetail tweet, String text) throws Exception {
		final boolean[] done = new boolean[1];
		// The current member adds the comment, and the wait ends only on success.
		new TweetManager().addComment(text, tweet, done(done));
		Jobs.waitFor("the comment", () -> done[0]);
	}

	/** Whether the logged-in member's 收藏 (collect_tweets) holds the post. */
	static boolean collected(int tid) throws Exception {
		final Object[] list = new Object[1];
		// The 收藏 list of the logged-in member, fetched anew from the server on every call.
		new TweetManager().loadCollectTweets(App.apiClient.currentUser.userId, answerInto(list));
		Jobs.waitFor("the 收藏", () -> list[0] != null);
		// A linear search by tid. An empty list gives false.
		for (Object t : (List<?>) list[0])
			if (((ArticleDetail) t).tid == tid)
				return true;
		return false;
	}

	/** Sets done[0] when the action succeeds. */
	static ActionCallback done(final boolean[] done) {
		// Errors are ignored, so a failed action leaves done[0] false and the caller's wait does
		// not end.
		return new ActionCallback() {
			public void onSuccess() {
				done[0] = true;
			}

			public void onError(int code, String msg) {
			}
		};
	}

	/** Keeps what a ListCallback gets (the data, or the message of an error other than TweetDraft's "sending"). */
	static ListCallback answerInto(final Object[] into) {
		return new ListCallback() {
			public boolean onData(Object data) {
				into[0] = data;
				return true;
			}

			public void onError(int code, String msg) {
				// Code 1 is skipped, so into[0] stays null and the caller keeps waiting for the
				// real answer.
				if (code != 1)
					into[0] = "error " + code + " " + msg;
			}
		};
	}

	/** A small JPEG (the replacement server's sample picture). */
	static final String PICTURE = "stubs/server/files/img_a.jpg";

	/** Pictures on the device: a mounted primary volume (what StorageManager.getVolumePaths lists) holding folder. */
	static String[] picture(String folder, int count) throws Exception {
		// A primary volume is added only when StorageManager lists none, so repeated calls in a
		// test share one volume.
		File root = Environment.getExternalStorageDirectory();
		StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
		if (shadowOf(storage).getVolumeList().length == 0)
			shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", root, "storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
		File dir = new File(root, folder);
		dir.mkdirs();
		String[] paths = new String[count];
		for (int i = 0; i < count; i++) {
			// Every picture is a copy of PICTURE, named p0.jpg, p1.jpg and so on. An existing file
			// is overwritten.
			File file = Files.copy(new File(PICTURE).toPath(), new File(dir, "p" + i + ".jpg").toPath(), StandardCopyOption.REPLACE_EXISTING).toFile();
			// Each file is made older by one minute per index: p0 is one minute old, and p9 is
			// ten.
			file.setLastModified(System.currentTimeMillis() - 60000 * (i + 1));
			paths[i] = file.getPath();
		}
		return paths;
	}

	static WeiboFeedView feed(ActivityMain main) {
		// The tab click makes the feed the panel shown before it is handed back.
		main.tabLiangshi.performClick();
		return main.weiboPanel;
	}

	/** What ActivityMain asked ActivitySelectImage for (its result goes back under this Intent), and that activity. */
	static IntentForResult composing;
	static ActivityController<ActivitySelectImage> composer;

	/** The compose button, and the ActivitySelectImage it starts. */
	static ActivitySelectImage compose(ActivityMain main, WeiboFeedView feed) throws Exception {
		// The throttle is cleared because a previous tap, possibly in another test, may be under 2
		// s old.
		secondsLater();
		((ViewGroup) feed.getChildAt(0)).getChildAt(2).performClick();
		composing = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ActivitySelectImage.class.getName(), composing.intent.getComponent().getClassName());
		// ActivityMain asks for the composer with request code 6000, and its result must come back
		// with that same intent.
		assertEquals(6000, composing.requestCode);
		// The composer is built from the recorded intent and set up, because Robolectric does not
		// start it by itself.
		composer = Robolectric.buildActivity(ActivitySelectImage.class, composing.intent).setup();
		return composer.get();
	}

	/** The picker's + cell (after the pictures picked so far, four to a row), and the album's folders. */
	static void album(final ActivitySelectImage compose) throws Exception {
		PhotoGridView picker = first(compose.mainLayout, PhotoGridView.class);
		// The + cell follows the picked pictures, four to a row. With 5 picked, it sits in column
		// 1 of row 1, so the tap goes to (1.5 cell, 1.5 cell).
		int plus = compose.selectedItems.size(), cell = picker.getWidth() / 4;
		tap(picker, (plus % 4) * cell + cell / 2, (plus / 4) * cell + cell / 2);
		until("the album", compose, () -> compose.albumLayout != null && compose.albumLayout.isShown());
		final GridView grid = first(compose.albumLayout, GridView.class);
		// The folder list is ready once it is drawn as FolderItemView and has one child for each
		// album.
		until("the folders", compose, () -> grid.getChildAt(0) instanceof FolderItemView && grid.getChildCount() == compose.albums.size());
	}

	/** The album named album, and its first count pictures. */
	static void pick(final ActivitySelectImage compose, final String album, int count) throws Exception {
		// The album is opened only if it is not already shown, so pick can be called again after
		// 完成 or while it is still open.
		if (compose.albumLayout == null || !compose.albumLayout.isShown())
			album(compose);
		final GridView grid = first(compose.albumLayout, GridView.class);
		until("the album " + album, compose, () -> folder(compose, album) >= 0 && grid.getChildCount() == compose.albums.size());
		// Grid children are taken to be in the same order as compose.albums, which is why folder's
		// index can be used for both.
		grid.getChildAt(folder(compose, album)).performClick();
		// The grid switches from folders to ImageItemView children once the folder's pictures are
		// shown.
		until("its pictures", compose, () -> grid.getChildAt(0) instanceof ImageItemView);
		for (int i = 0; i < count; i++)
			grid.getChildAt(i).performClick();
	}

	static int folder(ActivitySelectImage compose, String name) {
		// Returns the index of the album with that exact name, or -1 when there is none.
		for (int i = 0; i < compose.albums.size(); i++)
			if (name.equals(((AlbumItem) compose.albums.get(i)).name))
				return i;
		return -1;
	}

	/** 完成 (or the back key), and the result handed to ActivityMain. */
	static void done(ActivityMain main, ActivitySelectImage compose, boolean send) {
		if (send)
			compose.doneText.performClick();
		else
			compose.onBackPressed();
		// Both 完成 and back must finish the composer before its result is handed on.
		assertTrue(compose.isFinishing());
		// The composer's result code and data go back to main under the request it was started
		// with.
		shadowOf(main).receiveResult(composing.intent, shadowOf(compose).getResultCode(), shadowOf(compose).getResultIntent());
		// The composer's controller is run down to destroy so no activity is left behind between
		// calls.
		composer.pause().stop().destroy();
	}

	/** Types text into the ActivitySoftInput main opened and sends it with the keyboard's send key. */
	static void answer(ActivityMain main, String text) {
		// Takes the newest request for a result, which must be the one for ActivitySoftInput.
		IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ActivitySoftInput.class.getName(), asked.intent.getComponent().getClassName());
		ActivitySoftInput input = Robolectric.buildActivity(ActivitySoftInput.class, asked.intent).setup().get();
		send(input.commentEdit, text);
		// The send key finishes the input activity, and its result is then handed to main as the
		// reply.
		assertTrue(input.isFinishing());
		shadowOf(main).receiveResult(asked.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
	}

	static void send(EditText box, String text) {
		box.setText(text);
		box.onEditorAction(EditorInfo.IME_ACTION_SEND);
	}

	/** Another tab and back: ActivityMain.showWeibo refreshes the feed; waits for the post to be there again. */
	static void refresh(ActivityMain main, final WeiboFeedView feed, final String text) throws Exception {
		final ListView list = first(feed, ListView.class);
		// Waiting for idle first means that the !idle check below sees this refresh, not one
		// already in progress.
		until("the list to settle", main, () -> idle(list));
		main.tabMine.performClick();
		main.tabLiangshi.performClick();
		// The pull header leaving idle shows that the tab switch has started a reload.
		until("the refresh", main, () -> !idle(list));
		// Only once the list is idle again is the row read, from the reloaded data.
		until("the refreshed post", main, () -> idle(list) && row(feed, text) != null);
	}

	static UserProfileView profile(final ActivityMain main) throws Exception {
		// The page counts as loaded once 个人作品 is shown on it.
		until("the member's page", main, () -> Jobs.topPage(main) instanceof UserProfileView && Jobs.find(Jobs.topPage(main), "个人作品") != null);
		return (UserProfileView) Jobs.topPage(main);
	}

	static void assertFollowIcon(int icon, ImageView follow) {
		assertEquals(icon, shadowOf(follow.getBackground()).getCreatedFromResId());
	}

	/** The back key, once the page has slid in (the flipper ignores it during a slide); waits till the page has slid out. */
	static void back(Activity activity) throws Exception {
		// The flipper is the first child of the activity's content view.
		final SlidingViewFlipper pages = (SlidingViewFlipper) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		until("the slide in", activity, () -> !pages.animating);
		final View page = pages.getCurrentView();
		activity.onBackPressed();
		// The old page detaches only when until has drawn its slide to the end.
		until("the slide out", activity, () -> !page.isAttachedToWindow());
	}

	/** A user's taps come seconds apart; ViewUtils.allowClick ignores one within 2 s of the last (maybe another test's). */
	static void secondsLater() throws Exception {
		// The static field is set through reflection, since ViewUtils.allowClick compares new
		// clicks against it.
		java.lang.reflect.Field last = ViewUtils.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		// Zero makes the next click look long after the last one.
		last.setLong(null, 0);
	}

	static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point 50 ms apart, which is read as a tap, not a drag.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	// ---- the screen ----

	/**
	 * Jobs.waitFor with the screen laid out and drawn at each step, as a device's frames do: PullRefreshListView moves
	 * its pull header, and with it its state (refreshing, done, idle), only while it is drawn, and a page the flipper
	 * slid out leaves the window (and is told onDetachedFromWindow) only when its slide is drawn to the end.
	 */
	static void until(String what, Activity shown, final Callable<Boolean> done) throws Exception {
		final View screen = shown.getWindow().getDecorView();
		// The bitmap is at least 1×1, because the decor view can still be 0×0 before its first
		// layout.
		final Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888));
		final java.lang.reflect.Field attachInfo = View.class.getDeclaredField("mAttachInfo");
		attachInfo.setAccessible(true);
		Jobs.waitFor(what, () -> {
			// Measures and lays out only when a view has asked for it, at the window's current
			// size.
			if (screen.isLayoutRequested()) {
				screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
				screen.layout(0, 0, screen.getWidth(), screen.getHeight());
			}
			// The window's AttachInfo is given the current uptime as its drawing time, so
			// animations drawn in this pass move on by the time that has passed.
			Object info = attachInfo.get(screen);
			java.lang.reflect.Field time = info.getClass().getDeclaredField("mDrawingTime");
			time.setAccessible(true);
			time.setLong(info, SystemClock.uptimeMillis());
			screen.draw(canvas);
			// The condition is checked only after the frame has been drawn.
			return done.call();
		});
	}

	/** The pull list has closed its header and waits for the user (state 20001). */
	static boolean idle(ListView list) throws Exception {
		java.lang.reflect.Field state = PullRefreshListView.class.getDeclaredField("state");
		state.setAccessible(true);
		// Reads the private state field of PullRefreshListView.
		return state.getInt(list) == 20001;
	}

	static <T extends View> T first(View root, Class<T> kind) {
		// Depth-first, the root first, then the children in order. Returns null when nothing
		// matches.
		if (kind.isInstance(root))
			return kind.cast(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = first(((ViewGroup) root).getChildAt(i), kind);
			if (found != null)
				return found;
		}
		return null;
	}

	static List<WeiboItemView> rows(WeiboFeedView feed) {
		ListView list = first(feed, ListView.class);
		List<WeiboItemView> out = new ArrayList<>();
		// Only the row views attached to the list are read, so rows that are scrolled away or not
		// yet laid out are not seen.
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i) instanceof WeiboItemView)
				out.add((WeiboItemView) list.getChildAt(i));
		return out;
	}

	static String top(WeiboFeedView feed) {
		List<WeiboItemView> shown = rows(feed);
		// null when the list shows no row yet, so comparisons against it simply fail until the
		// feed loads.
		return shown.isEmpty() ? null : shown.get(0).contentView.getText().toString();
	}

	static WeiboItemView row(WeiboFeedView feed, String text) {
		// The first row whose text matches exactly, or null.
		for (WeiboItemView r : rows(feed))
			if (r.contentView.getText().toString().equals(text))
				return r;
		return null;
	}
}
