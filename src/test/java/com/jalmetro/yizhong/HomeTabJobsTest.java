package com.jalmetro.yizhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebView;

import com.pelsarix.SlidingViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabJobsTest {
	static {
		System.setProperty("robolectric.useRealDrawTraversals", "true");
	}

	ActivityMain main;

	@org.junit.Before
	public void frames() {
		org.robolectric.shadows.ShadowChoreographer.setPaused(true);
		org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
		org.robolectric.shadows.ShadowLog.stream = System.out;
		// The media framework's part: a data source plays (10 s) when the server serves it.
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
			try {
				java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL((String) org.robolectric.util.ReflectionHelpers.getField(source, "dataSource")).openConnection();
				return c.getResponseCode() == 200 ? new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 100) : null;
			} catch (java.io.IOException e) {
				return null;
			}
		});
	}

	static void dump(View v, String ind) {
		String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
		System.out.println("DUMP " + ind + v.getClass().getSimpleName() + t + " vis=" + v.isShown() + " id=" + v.getId());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}

	static <T extends View> ArrayList<T> all(View root, Class<T> kind, ArrayList<T> out) {
		if (kind.isInstance(root) && root.isShown())
			out.add(kind.cast(root));
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			all(((ViewGroup) root).getChildAt(i), kind, out);
		return out;
	}

	static <T extends View> T first(View root, Class<T> kind) {
		ArrayList<T> found = all(root, kind, new ArrayList<T>());
		return found.isEmpty() ? null : found.get(0);
	}

	/** Waits for a page whose class is named name on top, done sliding in. */
	View page(final String name) throws Exception {
		final SlidingViewFlipper pages = (SlidingViewFlipper) Jobs.topPage(main).getParent();
		Jobs.waitFor(name, () -> Jobs.topPage(main).getClass().getSimpleName().equals(name) && !pages.animating);
		return Jobs.topPage(main);
	}

	/** Taps the shown text under root: the touch goes to its nearest clickable view. */
	static void tap(View root, String text) {
		View v = Jobs.find(root, text);
		assertNotNull("no " + text, v);
		while (!v.isClickable())
			v = (View) v.getParent();
		v.performClick();
	}

	void idle(long ms) throws Exception {
		final long end = System.currentTimeMillis() + ms;
		Jobs.waitFor("time", () -> System.currentTimeMillis() > end);
	}

	/** A finger on view: down at x0, moved to x1, then up, at mid-height (x as fractions of the width). */
	static void swipe(View view, float x0, float x1) {
		long t = android.os.SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f, w = view.getWidth();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0 * w, y, 0));
		for (int i = 1; i <= 5; i++)
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, (x0 + (x1 - x0) * i / 5) * w, y, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x1 * w, y, 0));
	}

	@Test
	public void banner() throws Exception {
		main = Jobs.openMain("13800000003", "pass3333");
		final TextView title = (TextView) main.xuetangPanel.findViewById(102);
		Jobs.waitFor("titles", () -> title.getText().length() > 0);
		final View banner = main.xuetangPanel.findViewById(101);
		System.out.println("BANNER " + title.getText() + " " + banner.getWidth() + "x" + banner.getHeight());
		idle(1000);
		swipe(banner, 0.5f, 0.5f);
		idle(1000);
		System.out.println("TOP " + Jobs.topPage(main));
		main.onBackPressed();
		idle(1000);
		System.out.println("TOP " + Jobs.topPage(main));
		swipe(banner, 0.9f, 0.1f);
		idle(1000);
		System.out.println("BANNER " + title.getText());
		swipe(banner, 0.5f, 0.5f);
		idle(1000);
		System.out.println("TOP " + Jobs.topPage(main));
	}

	@Test
	public void gallery() throws Exception {
		main = Jobs.openMain("13800000003", "pass3333");
		main.xuetangPanel.findViewById(103).performClick();
		View gallery = page("GalleryTabView");
		Jobs.waitFor("pic tree", () -> Jobs.find(gallery, "素描") != null);
		dump(gallery, "");
		tap(gallery, "视频");
		Jobs.waitFor("video tree", () -> Jobs.find(gallery, "色彩课") != null);
		tap(gallery, "名画");
		Jobs.waitFor("paint tree", () -> Jobs.find(gallery, "色彩课") == null && all(gallery, com.app.widget.MediaCellView.class, new ArrayList<>()).size() == 2);
		tap(gallery, "图片");
		Jobs.waitFor("pic tree", () -> Jobs.find(gallery, "色彩") != null);
		tap(gallery, "素描");
		View picker = page("ImagePickerView");
		idle(1500);
		dump(picker, "");
		android.widget.GridView grid = first(picker, android.widget.GridView.class);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		View panel = page("CommentPanelView");
		idle(1000);
		dump(panel, "");
		tap(panel, "跟贴 0");
		View comments = page("CommentLayout");
		idle(1500);
		dump(comments, "");
		main.onBackPressed();
		page("CommentPanelView");
		main.onBackPressed();
		page("ImagePickerView");
		main.onBackPressed();
		page("GalleryTabView");
		tap(gallery, "视频");
		Jobs.waitFor("video tree", () -> Jobs.find(gallery, "素描课") != null);
		tap(gallery, "素描课");
		View videos = page("VideoGridView");
		idle(1500);
		dump(videos, "");
		grid = first(videos, android.widget.GridView.class);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		View player = page("VideoPlayerView");
		idle(1500);
		dump(player, "");
		idle(2000);
		dump(player, "");
	}

	@Test
	public void articles() throws Exception {
		main = Jobs.openMain("13800000003", "pass3333");
		Jobs.waitFor("titles", () -> ((TextView) main.xuetangPanel.findViewById(102)).getText().length() > 0);
		main.xuetangPanel.findViewById(106).performClick();
		View list = page("ArtListLayout");
		Jobs.waitFor("rows", () -> Jobs.find(list, "文章 22") != null);
		tap(list, "文章 22");
		View detail = page("ArticleDetailView");
		final WebView web = first(detail, WebView.class);
		Jobs.waitFor("page", () -> shadowOf(web).getLastLoadedUrl() != null);
		System.out.println("URL " + shadowOf(web).getLastLoadedUrl());
		dump(detail, "");
		tap(detail, "跟贴 0");
		View comments = page("CommentLayout");
		idle(2000);
		dump(comments, "");
		EditText input = first(comments, EditText.class);
		String text = "好文 " + System.nanoTime();
		input.setText(text);
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		Jobs.waitFor("sent", () -> Jobs.find(comments, text) != null);
		((View) Jobs.find(comments, text).getParent()).performClick();
		idle(500);
		android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		System.out.println("POPUP " + popup + " " + (popup == null ? "" : popup.isShowing()));
		tap(popup.getContentView(), "删除");
		Jobs.waitFor("deleted", () -> Jobs.find(comments, text) == null);
	}
}
