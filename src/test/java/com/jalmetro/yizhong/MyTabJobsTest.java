/*
 * Drives the 我的 tab of ActivityMain as members would use it against the server. Each test first
 * builds its own data by calling the app's managers through call, which blocks until the
 * asynchronous answer arrives. It then opens the activity as one member and taps through pages
 * stacked on the SlidingViewFlipper, using Jobs.waitFor to wait for rows, badges and icons. Each
 * manager call acts for whoever Jobs.newMember or Jobs.signIn last left signed in, so the order of
 * those lines decides who posts, follows or comments.
 */
package com.jalmetro.yizhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.util.ImageCallback;
import com.app.widget.FollowItemView;
import com.app.widget.FollowRowView;
import com.e.article.ActionCallback;
import com.e.article.ArticleComment;
import com.e.article.ArticleDetail;
import com.e.article.ListCallback;
import com.e.article.NewMessageCount;
import com.e.article.TweetCommentManager;
import com.e.article.TweetDraft;
import com.e.article.TweetPager;
import com.e.article.UserProfile;
import com.jalmetro.yizhong.profile.CommentView;
import com.jalmetro.yizhong.profile.CommentView2;
import com.jalmetro.yizhong.profile.FansView;
import com.jalmetro.yizhong.profile.FollowListView;
import com.jalmetro.yizhong.profile.WeiboCommentView;
import com.pelsarix.BadgeView;
import com.pelsarix.SlidingViewFlipper;
import com.pelsarix.ToggleSwitchView2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/**
 * ActivityMain's 我的 tab (MyPageView): my page, fans and follows, my comments, my posts and 收藏, done as a member
 * does them against the replacement server (editing the profile and the settings: MyTabProfileJobsTest, with these helpers).
 * Each test works on new members, so the seed data stay as they are.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest {

	@Rule
	public final ExternalResource decoding = Jobs.decodeAsADevice();

	@Test
	public void myPageShowsTheMemberAndItsUnreadCounts() throws Exception {
		// The first member posts, then a second new member follows them and comments on the post,
		// which gives exactly one fan and one new comment for the badges to count.
		UserProfile me = Jobs.newMember(1);
		ArticleDetail mine = post("静物写生");
		Jobs.newMember(1);
		call(a -> App.apiClient.setFollow(me.userId, true, a));
		call(a -> new TweetCommentManager().sendTweetReply("画得好", mine.tid, 0, a));
		ActivityMain main = openMine(me);
		View page = main.minePanel;
		Jobs.waitFor("the badges", () -> badge(page, "新评论") == 1 && badge(page, "粉丝") == 1);
		ImageView avatar = (ImageView) ((ViewGroup) Jobs.find(page, me.nickname).getParent()).getChildAt(0);
		Jobs.waitFor("the avatar", () -> shown(avatar) != null);
		// a second load of the avatar ends on its worker thread: the shown picture stays whole until the UI thread swaps it
		final Bitmap loaded = shown(avatar);
		// The listener is read by reflection and called on a plain thread, as a finished download
		// would call it; join makes sure the callback has returned before the bitmap is checked.
		final ImageCallback listener = ReflectionHelpers.getField(page, "avatarLoadListener");
		Thread worker = new Thread(() -> listener.onSuccess(null, App.apiClient.currentUser.avatarFileName));
		worker.start();
		worker.join();
		// The bitmap still on screen must not be recycled here, because the swap happens later on
		// the UI thread, where waitFor then sees a different, non-null bitmap.
		assertFalse(loaded.isRecycled());
		Jobs.waitFor("the avatar again", () -> shown(avatar) != loaded && shown(avatar) != null);

		tap(page, "粉丝");
		ListView fans = first(page(main, FansView.class), ListView.class);
		Jobs.waitFor("the fan", () -> rows(fans) == 1);
		// Leaving the fans page clears only the 粉丝 badge; the 新评论 count of 1 stays.
		main.onBackPressed();
		Jobs.waitFor("the 粉丝 badge to clear", () -> Jobs.find(page, "粉丝") != null && badge(page, "粉丝") == 0);
		assertEquals(1, badge(page, "新评论"));
	}

	@Test
	public void fansAndFollowsLoadPageOnAndChangeTheRelation() throws Exception {
		// Twenty-one new members each follow the first one, so the fans list needs two pages: 20
		// rows, then 1 more.
		UserProfile me = Jobs.newMember(1);
		List<UserProfile> fans = new ArrayList<>();
		for (int i = 0; i < 21; i++) {
			fans.add(Jobs.newMember(1));
			call(a -> App.apiClient.setFollow(me.userId, true, a));
		}
		// Now acting as the first member again, who follows back fans 1 to 20 but not fan 0, and
		// also follows member 1.
		Jobs.signIn(me.username, Jobs.PASSWORD);
		for (UserProfile fan : fans.subList(1, 21))
			call(a -> App.apiClient.setFollow(fan.userId, true, a));
		call(a -> App.apiClient.setFollow(1, true, a));
		ActivityMain main = openMine(me);

		tap(main.minePanel, "粉丝");
		ListView list = first(page(main, FansView.class), ListView.class);
		Jobs.waitFor("the first page of fans", () -> rows(list) == 20);
		scrollTo(list, 21);
		// Opening the fans list has already zeroed the server's new-fan count.
		assertEquals(0, unread().newFans);
		// Fan 0 followed first, so it is the last row once the list pages on, and it is the only
		// fan not followed back, hence follow_no.
		Jobs.waitFor("the oldest fan", () -> last(list, FollowItemView.class).item.userId == fans.get(0).userId);
		ImageView icon = last(list, FollowItemView.class).icon;
		assertEquals(R.drawable.follow_no, background(icon));
		icon.performClick();
		Jobs.waitFor("following back", () -> background(icon) == R.drawable.follow_both);
		// After the tap, the server reports relation 3 for that fan, matching the follow_both
		// icon.
		assertEquals(3, member(fans.get(0).userId).relation);

		main.onBackPressed();
		Jobs.waitFor("the 我的 tab", () -> flipper(main).getChildCount() == 1 && !flipper(main).animating);
		tap(main.minePanel, "关注");
		ListView follows = first(page(main, FollowListView.class), ListView.class);
		Jobs.waitFor("the first page of follows", () -> rows(follows) == 20);
		scrollTo(follows, 22);
		// With row 1 selected, the first laid-out FollowRowView should be member 1's row; waitFor
		// covers the relayout.
		follows.setSelection(1);
		Jobs.waitFor("the teacher's row", () -> first(follows, FollowRowView.class).item.userId == 1);
		first(follows, FollowRowView.class).icon.performClick();
		tapSheet("取消关注");
		// Unfollowing removes the row, so the count goes from 22 to 21, and the lowest bit of
		// member 1's relation is then 0.
		Jobs.waitFor("the row to go", () -> rows(follows) == 21);
		assertEquals(0, member(1).relation & 1);
	}

	@Test
	public void myCommentsReceivedAndSentPageOnReplyAndDelete() throws Exception {
		// The member comments 21 times on their own post, then a second member replies 21 times,
		// so both the sent and the received lists span two pages.
		UserProfile me = Jobs.newMember(1);
		ArticleDetail mine = post("水彩");
		for (int i = 0; i < 21; i++) {
			// A fresh local on each pass gives the lambda an effectively final value to capture.
			String text = "我的评论" + i;
			call(a -> new TweetCommentManager().sendTweetReply(text, mine.tid, 0, a));
		}
		Jobs.newMember(1);
		for (int i = 0; i < 21; i++) {
			String text = "回复你" + i;
			call(a -> new TweetCommentManager().sendTweetReply(text, mine.tid, 0, a));
		}
		ActivityMain main = openMine(me);

		tap(main.minePanel, "我的评论");
		CommentView page = page(main, CommentView.class);
		ListView list = first(page, ListView.class);
		Jobs.waitFor("the received comments", () -> rows(list) == 20);
		scrollTo(list, 21);
		tapRow(list, "回复你20");
		tapSheet("回复");
		// 回复 starts an activity for result with request 3001; answer returns the typed content as
		// that activity would, and the reply becomes the member's newest sent comment.
		answer(main, 3001, new Intent().putExtra("content", "谢谢你"));
		Jobs.waitFor("the reply", () -> ((ArticleComment) sent(me.userId).get(0)).content.equals("谢谢你"));

		ToggleSwitchView2 tabs = first(page, ToggleSwitchView2.class);
		long t = SystemClock.uptimeMillis();
		// A DOWN and UP at three quarters of the switch's width land on its right half; the wait
		// below shows that this brings up the sent list.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, action, tabs.getWidth() * 3 / 4f, tabs.getHeight() / 2f, 0));
		Jobs.waitFor("the sent comments", () -> rows(list) == 20 && Jobs.find(list, "谢谢你") != null);
		// The member has now sent 22 comments (21 plus the reply); deleting the reply leaves 21,
		// and the newest one is 我的评论20 again.
		scrollTo(list, 22);
		tapRow(list, "谢谢你");
		tapSheet("删除");
		Jobs.waitFor("the deleted row to go", () -> rows(list) == 21);
		assertEquals("我的评论20", ((ArticleComment) sent(me.userId).get(0)).content);
	}

	@Test
	public void newCommentsListReplyAndAreMarkedRead() throws Exception {
		UserProfile me = Jobs.newMember(1);
		ArticleDetail mine = post("周末去写生");
		Jobs.newMember(1);
		call(a -> new TweetCommentManager().sendTweetReply("好啊", mine.tid, 0, a));
		call(a -> new TweetCommentManager().sendTweetReply("几点", mine.tid, 0, a));
		ActivityMain main = openMine(me);

		// The second member's two comments make the badge read 2; opening the list then marks them
		// read on the server.
		Jobs.waitFor("the new comment badge", () -> badge(main.minePanel, "新评论") == 2);
		tap(main.minePanel, "新评论");
		ListView list = first(page(main, CommentView2.class), ListView.class);
		Jobs.waitFor("the new comments", () -> rows(list) == 2 && Jobs.find(list, "几点") != null);
		assertEquals(0, unread().newComments);
		tapRow(list, "几点");
		tapSheet("回复");
		answer(main, 3001, new Intent().putExtra("content", "十点"));
		Jobs.waitFor("the reply", () -> "回复评论成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("十点", ((ArticleComment) sent(me.userId).get(0)).content);
	}

	@Test
	public void myPostsAndFavouritesPageOnAndOpenOnce() throws Exception {
		UserProfile me = Jobs.newMember(1);
		// Twenty-one posts, each also passed to updateTweet with true; the 我的收藏 list below expects
		// the same 21 rows over two pages.
		for (int i = 0; i < 21; i++) {
			ArticleDetail post = post("作品" + i);
			call(a -> new TweetPager().updateTweet(post, true, a));
		}
		ActivityMain main = openMine(me);

		View postsRow = (View) Jobs.find(main.minePanel, "我的发表").getParent();
		// Two quick clicks on the row must still open a single page: the flipper holds only the
		// tab and one page.
		postsRow.performClick();
		postsRow.performClick();
		ListView posts = first(page(main, WeiboCommentView.class), ListView.class);
		assertEquals(2, flipper(main).getChildCount());
		Jobs.waitFor("my posts", () -> rows(posts) == 20);
		scrollTo(posts, 21);
		main.onBackPressed();
		Jobs.waitFor("the 我的 tab", () -> flipper(main).getChildCount() == 1 && !flipper(main).animating);

		tap(main.minePanel, "我的收藏");
		ListView favourites = first(page(main, WeiboCommentView.class), ListView.class);
		Jobs.waitFor("my favourites", () -> rows(favourites) == 20);
		scrollTo(favourites, 21);
	}

	// ---- the server's side, through the app's own managers ----

	/** A manager call's answer: the data (true for a bare success) or the error. */
	static class Answer implements ListCallback, ActionCallback {
		/**
		 * Counted down by whichever answer comes first, so call's await returns on either success
		 * or error.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		Object data;
		String error;

		public boolean onData(Object list) {
			data = list;
			done.countDown();
			return true;
		}

		public void onSuccess() {
			// A bare success is stored as Boolean.TRUE, so the caller still gets non-null data.
			onData(Boolean.TRUE);
		}

		public void onError(int code, String msg) {
			// Code and message are joined into the text of the AssertionError that call throws.
			error = code + " " + msg;
			done.countDown();
		}
	}

	/** Runs an app manager call (on its own request thread) and waits for its answer. */
	static Object call(Consumer<Answer> request) throws Exception {
		return call(request, new Answer());
	}

	static Object call(Consumer<Answer> request, Answer a) throws Exception {
		request.accept(a);
		// A ten-second bound on the request thread; a timeout fails the assertion instead of
		// hanging the test.
		assertTrue(a.done.await(10, TimeUnit.SECONDS));
		// An error wins even if data was also set.
		if (a.error != null)
			throw new AssertionError(a.error);
		return a.data;
	}

	/** A post by the member signed in, sent as the app's composer sends it. */
	static ArticleDetail post(String content) throws Exception {
		TweetDraft draft = new TweetDraft();
		draft.content = content;
		return (ArticleDetail) call(a -> {
			draft.setCallback(a);
			draft.send();
		}, new Answer() {
			// Code 1 only reports progress, so it must not end the wait; every other code still
			// fails the call.
			public void onError(int code, String msg) {
				if (code != 1) // 1 only reports "sending"
					super.onError(code, msg);
			}
		});
	}

	static NewMessageCount unread() throws Exception {
		return (NewMessageCount) call(a -> App.apiClient.getMessages(a));
	}

	static UserProfile member(int uid) throws Exception {
		return (UserProfile) call(a -> App.apiClient.getUserInfo(uid, a));
	}

	/** The comments the member has sent, newest first. */
	static List<?> sent(int uid) throws Exception {
		return (List<?>) call(a -> new TweetCommentManager().sendTweetComment(uid, a));
	}

	// ---- the screen ----

	/** Logs the member in on the login screen and opens the 我的 tab. */
	static ActivityMain openMine(UserProfile m) throws Exception {
		ActivityMain main = Jobs.openMain(m.username, Jobs.PASSWORD);
		// The tab button switches the activity to the 我的 panel, which these tests reach as
		// minePanel.
		main.tabMine.performClick();
		return main;
	}

	static SlidingViewFlipper flipper(Activity a) {
		// The top page's parent is the flipper that stacks the pages.
		return (SlidingViewFlipper) Jobs.topPage(a).getParent();
	}

	/** Waits until a page of the type is on top and its slide has ended. */
	static <T extends View> T page(Activity a, Class<T> type) throws Exception {
		// Also waits for the slide to end, so taps reach a page that is at rest.
		Jobs.waitFor(type.getSimpleName(), () -> type.isInstance(Jobs.topPage(a)) && !flipper(a).animating);
		return type.cast(Jobs.topPage(a));
	}

	/** A finger on the text: the tap goes to the view or its nearest clickable parent. */
	static void tap(View root, String text) {
		View v = Jobs.find(root, text);
		assertNotNull(text, v);
		// Climbs to the nearest clickable ancestor, the view whose click listener would receive a
		// real finger.
		while (!v.isClickable())
			v = (View) v.getParent();
		v.performClick();
	}

	/** A tap on the list row showing the text, beside the text (which takes taps for its links). */
	static void tapRow(ListView list, String text) throws Exception {
		// The list only holds the rows it has laid out, so it scrolls to the top first, where the
		// newest rows are.
		list.setSelection(0);
		Jobs.waitFor(text, () -> Jobs.find(list, text) != null);
		View v = Jobs.find(list, text);
		// Climbs to the list's direct child, the row itself, so the click reaches the row's
		// handler and not a link in its text.
		while (v.getParent() != list)
			v = (View) v.getParent();
		v.performClick();
	}

	/** A tap on the text in the newest window showing it (a bottom sheet over the activity). */
	static void tapSheet(String text) {
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		// The newest window comes last, so walking backwards finds the sheet before the activity
		// under it.
		for (int i = windows.size() - 1; i >= 0; i--)
			if (Jobs.find(windows.get(i), text) != null) {
				tap(windows.get(i), text);
				return;
			}
		throw new AssertionError("no " + text + " on screen");
	}

	/** Answers the activity the app started last (camera, gallery, crop, soft input) as it would. */
	static void answer(ActivityMain main, int request, Intent result) {
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// Confirms that the app started the expected kind of request before answering it.
		assertEquals(request, started.requestCode);
		// RESULT_OK with the given extras, as a finished editor or picker would return.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
	}

	static <T extends View> List<T> all(View root, Class<T> type, List<T> into) {
		// Depth-first, parent before children, and it includes hidden views, so first and last
		// follow the order of the view tree.
		if (type.isInstance(root))
			into.add(type.cast(root));
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			all(((ViewGroup) root).getChildAt(i), type, into);
		return into;
	}

	static <T extends View> T first(View root, Class<T> type) {
		List<T> found = all(root, type, new ArrayList<T>());
		// Returns null rather than throwing when nothing matches.
		return found.isEmpty() ? null : found.get(0);
	}

	static <T extends View> T last(View root, Class<T> type) {
		List<T> found = all(root, type, new ArrayList<T>());
		// The deepest, latest match, which in a list is the lowest row laid out.
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	/** The first text view under root showing text, whether or not a page covers it. */
	static TextView text(View root, String text) {
		// Returns the first exact match in tree order, or null.
		for (TextView v : all(root, TextView.class, new ArrayList<TextView>()))
			if (v.getText().toString().equals(text))
				return v;
		return null;
	}

	static int rows(ListView list) {
		// The list carries header or footer views, so its adapter is a HeaderViewListAdapter, and
		// the wrapped adapter counts data rows only.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The member scrolls to the end of the list and the next page comes. */
	static void scrollTo(ListView list, int count) throws Exception {
		// Selecting the last row stands for reaching the end, which makes the app load the next
		// page; for example, with 20 rows it selects row 19, waits for 21 rows, then selects row
		// 20 so later lookups see the new row.
		list.setSelection(rows(list) - 1);
		Jobs.waitFor(count + " rows", () -> rows(list) == count);
		list.setSelection(count - 1);
	}

	static int badge(View myPage, String row) {
		ViewGroup g = (ViewGroup) Jobs.find(myPage, row).getParent();
		// The badge is the last child of the row's container; get_number is its count.
		return ((BadgeView) g.getChildAt(g.getChildCount() - 1)).get_number();
	}

	/** The picture an image view shows, or null. */
	static Bitmap shown(ImageView v) {
		// Any drawable that is not a BitmapDrawable counts as no picture.
		return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
	}

	static int background(View v) {
		// The resource id the background was created from, compared with R.drawable ids.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}
}
