package com.jalmetro.yizhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.util.HttpClient2;
import com.app.widget.MediaCellView;
import com.e.article.CategoryTreeManager;
import com.e.article.ListCallback;
import com.jalmetro.yizhong.profile.ArtListLayout;
import com.jalmetro.yizhong.profile.ArticleDetailView;
import com.jalmetro.yizhong.profile.CommentLayout;
import com.jalmetro.yizhong.profile.CommentPanelView;
import com.jalmetro.yizhong.profile.GalleryTabView;
import com.jalmetro.yizhong.profile.HomeView;
import com.jalmetro.yizhong.profile.ImagePickerView;
import com.jalmetro.yizhong.profile.VideoGridView;
import com.jalmetro.yizhong.profile.VideoPlayerView;
import com.pelsarix.SlidingViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The jobs of the 随艺 tab (HomeView) from ActivityMain, against the replacement server. The pages draw for
 * real (native graphics, real draw traversals, frames on the looper clock), since the pull lists and the banner move
 * on in their draws.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabJobsTest {
	static {
		System.setProperty("robolectric.useRealDrawTraversals", "true");
	}

	ActivityMain main;
	/** The data sources the media player was given. */
	static final ArrayList<String> played = new ArrayList<>();
	SlidingViewFlipper pages;

	@Before
	public void openHome() throws Exception {
		// frames come on the looper's clock, as on a device (not at once, which a page that keeps drawing never ends)
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		// The media framework's part: a data source plays (10 s, ready 1 s after prepareAsync) when the server serves it.
		played.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			try {
				String url = ReflectionHelpers.getField(source, "dataSource");
				played.add(url);
				return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode() == 200 ? new ShadowMediaPlayer.MediaInfo(10000, 1000) : null;
			} catch (Exception e) {
				return null;
			}
		});
		main = Jobs.openMain("13800000003", "pass3333");
		pages = (SlidingViewFlipper) Jobs.topPage(main).getParent();
		Jobs.waitFor("the banner titles", () -> text(home(), 102).length() > 0);
	}

	HomeView home() {
		return main.xuetangPanel;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Waits for a page of kind on top, done sliding in. */
	<T extends View> T page(final Class<T> kind) throws Exception {
		Jobs.waitFor(kind.getSimpleName(), () -> kind.isInstance(pages.getCurrentView()) && !pages.animating);
		return kind.cast(pages.getCurrentView());
	}

	/** The back key, then waits for the page under the top one. */
	void back() throws Exception {
		final int count = pages.getChildCount();
		main.onBackPressed();
		Jobs.waitFor("the page below", () -> pages.getChildCount() < count && !pages.animating);
	}

	static <T extends View> ArrayList<T> all(View root, Class<T> kind, ArrayList<T> out) {
		if (kind.isInstance(root) && root.isShown())
			out.add(kind.cast(root));
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			all(((ViewGroup) root).getChildAt(i), kind, out);
		return out;
	}

	static <T extends View> T first(View root, Class<T> kind) {
		return all(root, kind, new ArrayList<T>()).get(0);
	}

	static boolean shows(View root, String text) {
		return Jobs.find(root, text) != null;
	}

	/** Taps the shown text under root: the touch goes to its nearest clickable view. */
	static void tap(View root, String text) {
		View v = Jobs.find(root, text);
		assertNotNull("no " + text, v);
		while (!v.isClickable())
			v = (View) v.getParent();
		v.performClick();
	}

	/** A finger drawn across view from (x0, y0) to (x1, y1), as fractions of its size. */
	static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		float w = view.getWidth(), h = view.getHeight();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0 * w, y0 * h, 0));
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, (x0 + (x1 - x0) * i / 10) * w, (y0 + (y1 - y0) * i / 10) * h, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1 * w, y1 * h, 0));
	}

	/** Taps the banner (again while it has not drawn its page yet) until a page of kind opens. */
	<T extends View> T tapBanner(final Class<T> kind) throws Exception {
		Jobs.waitFor("the banner opening " + kind.getSimpleName(), () -> {
			if (pages.getCurrentView() == home().getParent())
				drag(home().findViewById(101), 0.5f, 0.5f, 0.5f, 0.5f);
			return kind.isInstance(pages.getCurrentView());
		});
		return page(kind);
	}

	/** Types text into the page's comment field and presses the keyboard's send key. */
	static void send(View page, String text) {
		EditText input = first(page, EditText.class);
		input.setText(text);
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
	}

	/** Taps the comment row showing text (the member's own) and 删除 in the menu it opens; waits for the row to go. */
	void deleteOwn(final View comments, final String text) throws Exception {
		((View) Jobs.find(comments, text).getParent()).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		tap(menu.getContentView(), "删除");
		Jobs.waitFor("the comment gone", () -> !shows(comments, text));
	}

	@Test
	public void bannerOpensTheAdvertsArticleAndVideo() throws Exception {
		assertEquals("新学期文章", text(home(), 102));
		ArticleDetailView article = tapBanner(ArticleDetailView.class);
		final WebView web = first(article, WebView.class);
		Jobs.waitFor("the article page", () -> shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/article_101.html"));
		back();
		drag(home().findViewById(101), 0.9f, 0.5f, 0.1f, 0.5f);
		Jobs.waitFor("the next advert", () -> text(home(), 102).equals("素描课"));
		VideoPlayerView player = tapBanner(VideoPlayerView.class);
		assertTrue(shows(player, "线条练习"));
	}

	static int icon(View button) {
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	/** A finger on the middle of the 校园 card goes to the tile under it, which opens the 校园 list. */
	@Test
	public void aTapOnTheCampusCardOpensTheCampusList() throws Exception {
		final View card = home().findViewById(502);
		Jobs.waitFor("the cards laid out", () -> card.getHeight() > 0);
		int[] at = new int[2];
		card.getLocationInWindow(at);
		float x = at[0] + card.getWidth() / 2f, y = at[1] + card.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		assertTrue(shows(page(ArtListLayout.class), "校园"));
	}

	@Test
	public void articleListPagesOnRefreshesAndOpensItsArticle() throws Exception {
		home().findViewById(106).performClick();
		final ArtListLayout list = page(ArtListLayout.class);
		assertTrue(shows(list, "文章"));
		Jobs.waitFor("the first page", () -> shows(list, "文章 22"));
		final AbsListView rows = first(list, AbsListView.class);
		assertEquals(20, rows.getAdapter().getCount());
		rows.setSelection(19);
		Jobs.waitFor("the next page", () -> rows.getAdapter().getCount() == 22);
		rows.setSelection(0);
		Jobs.waitFor("the top", () -> shows(list, "文章 22"));
		drag(rows, 0.5f, 0.05f, 0.5f, 0.95f);
		Jobs.waitFor("the first page again", () -> rows.getAdapter().getCount() == 20 && shows(list, "文章 22"));

		tap(list, "文章 22");
		ArticleDetailView article = page(ArticleDetailView.class);
		final WebView web = first(article, WebView.class);
		Jobs.waitFor("the article page", () -> shadowOf(web).getLastLoadedUrl() != null);
		HttpURLConnection served = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		assertEquals(200, served.getResponseCode());
		assertTrue(new String(served.getInputStream().readAllBytes(), "UTF-8").contains("文章栏目的第22篇示例文章"));

		final View fav = all(article, Button.class, new ArrayList<Button>()).get(2);
		final int before = icon(fav);
		fav.performClick();
		Jobs.waitFor("the new icon", () -> fav.getVisibility() == View.VISIBLE && icon(fav) != before);
		back();
		tap(list, "文章 22");
		final View fav2 = all(page(ArticleDetailView.class), Button.class, new ArrayList<Button>()).get(2);
		Jobs.waitFor("the collect state from the server", () -> icon(fav2) != before);
		fav2.performClick();
		Jobs.waitFor("the old icon", () -> fav2.getVisibility() == View.VISIBLE && icon(fav2) == before);

		all(pages.getCurrentView(), Button.class, new ArrayList<Button>()).get(3).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing() && shows(share.getContentView(), "新浪微博"));
	}

	/** Opens the article's comments (跟贴 N) and waits for them (article 101's, from the banner, hold 写得很好). */
	CommentLayout openComments(ArticleDetailView article) throws Exception {
		tap(article, ((TextView) first(article, Button.class)).getText().toString());
		final CommentLayout comments = page(CommentLayout.class);
		Jobs.waitFor("the comments", () -> shows(comments, "写得很好"));
		return comments;
	}

	@Test
	public void articleCommentsAreSentAndTheOwnOneDeleted() throws Exception {
		final CommentLayout comments = openComments(tapBanner(ArticleDetailView.class));
		assertTrue(shows(comments, "收藏了"));
		final String text = "好文 " + System.nanoTime();
		send(comments, text);
		Jobs.waitFor("the sent comment", () -> shows(comments, text));
		back();
		final CommentLayout again = openComments(page(ArticleDetailView.class));
		assertTrue(shows(again, text));
		// another member's comment opens no menu; the own one opens 删除
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((View) Jobs.find(again, "写得很好").getParent()).performClick();
		assertSame(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		deleteOwn(again, text);
		back();
		assertFalse(shows(openComments(page(ArticleDetailView.class)), text));
	}

	/** Sends a comment on the comment page on top, sees it listed, deletes it as its sender and sees it gone. */
	void sendAndDeleteOwn() throws Exception {
		final View comments = pages.getCurrentView();
		final String text = "评论 " + System.nanoTime();
		send(comments, text);
		Jobs.waitFor("the sent comment", () -> shows(comments, text));
		deleteOwn(comments, text);
	}

	@Test
	public void galleryTreesOpenPicturesAndTheirComments() throws Exception {
		home().findViewById(103).performClick();
		final GalleryTabView gallery = page(GalleryTabView.class);
		Jobs.waitFor("the picture tree", () -> shows(gallery, "素描") && shows(gallery, "色彩"));
		// a tree that arrives on the loader's thread reaches the grid's list on the UI thread only
		final GridView cells = first(gallery, GridView.class);
		final int count = cells.getCount();
		final ListCallback load = ReflectionHelpers.getField(gallery, "loadCallback");
		Thread loader = new Thread(() -> load.onData(new ArrayList<>(((CategoryTreeManager) ReflectionHelpers.getField(gallery, "galleryData")).categories)));
		loader.start();
		loader.join();
		assertEquals(count, cells.getAdapter().getCount());
		Jobs.waitFor("the tree added", () -> cells.getCount() == 2 * count);
		tap(gallery, "视频");
		Jobs.waitFor("the video tree", () -> shows(gallery, "素描课") && shows(gallery, "色彩课"));
		tap(gallery, "名画");
		Jobs.waitFor("the painting tree", () -> !shows(gallery, "素描课") && all(gallery, MediaCellView.class, new ArrayList<>()).size() == 2);
		tap(gallery, "图片");
		Jobs.waitFor("the picture tree", () -> shows(gallery, "素描"));
		tap(gallery, "素描");
		final ImagePickerView picker = page(ImagePickerView.class);
		assertTrue(shows(picker, "静物素描") && shows(picker, "石膏像"));
		final GridView grid = first(picker, GridView.class);
		Jobs.waitFor("the pictures", () -> grid.getChildCount() == 2);
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		CommentPanelView panel = page(CommentPanelView.class);
		tap(panel, ((TextView) first(panel, Button.class)).getText().toString());
		final CommentLayout comments = page(CommentLayout.class);
		Jobs.waitFor("the picture's comments", () -> shows(comments, "光影真棒"));
		sendAndDeleteOwn();
	}

	/** Where the server has video 301's file (its video/list answer's path, under the media host). */
	static final String VIDEO_301 = "http://www.media.example:8080/HJ/video/clip_301.mp4";

	@Test
	public void videoGridPlaysTheServedVideoWithItsComments() throws Exception {
		home().findViewById(103).performClick();
		final GalleryTabView gallery = page(GalleryTabView.class);
		tap(gallery, "视频");
		Jobs.waitFor("the video tree", () -> shows(gallery, "素描课"));
		tap(gallery, "素描课");
		final GridView grid = first(page(VideoGridView.class), GridView.class);
		Jobs.waitFor("the videos", () -> grid.getChildCount() == 1);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		final VideoPlayerView player = page(VideoPlayerView.class);
		assertTrue(shows(player, "线条练习"));
		// the app paused and resumed while the video still loads: the player is made anew
		Instrumentation system = ReflectionHelpers.getField(main, "mInstrumentation");
		system.callActivityOnPause(main);
		system.callActivityOnResume(main);
		final View play = all(player, ImageView.class, new ArrayList<ImageView>()).get(2);
		Jobs.waitFor("the video playing", () -> shows(player, "00:10") && !shows(player, "00:00") && icon(play) == R.drawable.video_pause_normal);
		assertEquals(Arrays.asList(VIDEO_301, VIDEO_301), played);
		// paused by the user, it stays paused through the app's pause and resume
		play.performClick();
		Jobs.waitFor("the pause", () -> icon(play) == R.drawable.video_play_normal);
		system.callActivityOnPause(main);
		system.callActivityOnResume(main);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(R.drawable.video_play_normal, icon(play));
		play.performClick();
		Jobs.waitFor("the play", () -> icon(play) == R.drawable.video_pause_normal);
		Jobs.waitFor("the video's comments", () -> shows(player, "讲得清楚"));
		sendAndDeleteOwn();
	}

	@Test
	public void homeTabShownAgainReloadsTheBanner() throws Exception {
		drag(home().findViewById(101), 0.9f, 0.5f, 0.1f, 0.5f);
		Jobs.waitFor("the next advert", () -> text(home(), 102).equals("素描课"));
		main.tabMessage.performClick();
		assertEquals(View.GONE, home().getVisibility());
		main.tabXuetang.performClick();
		assertEquals(View.VISIBLE, home().getVisibility());
		Jobs.waitFor("the banner reloaded at its first advert", () -> text(home(), 102).equals("新学期文章"));
		assertEquals("开学必读", ((TextView) ((ViewGroup) home().findViewById(102).getParent()).getChildAt(2)).getText().toString());
	}

	@Test
	public void aBlankCommentIsRefused() throws Exception {
		final CommentLayout comments = openComments(tapBanner(ArticleDetailView.class));
		send(comments, "   ");
		assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
		// nothing is sent: no "请稍候..." while sending, the text stays in the field
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("   ", first(comments, EditText.class).getText().toString());
	}

	@Test
	public void sendingAndCollectingFailWhenTheServerLostTheSession() throws Exception {
		ArticleDetailView article = tapBanner(ArticleDetailView.class);
		final View fav = all(article, Button.class, new ArrayList<Button>()).get(2);
		final int before = icon(fav);
		final CommentLayout comments = openComments(article);
		final String text = "评论 " + System.nanoTime();
		String session = HttpClient2.token;
		HttpClient2.token = "JSESSIONID=unknown"; // what the app holds after the server forgot its session
		try {
			send(comments, text);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			Jobs.waitFor("the failure", () -> "评论失败".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
			assertFalse(shows(comments, text));
			back();
			fav.performClick();
			Jobs.waitFor("the failure", () -> "操作失败,请重试...".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(View.VISIBLE, fav.getVisibility());
			assertEquals(before, icon(fav));
		} finally {
			HttpClient2.token = session;
		}
	}
}
