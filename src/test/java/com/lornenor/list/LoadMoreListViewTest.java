/*
 * Drives LoadMoreListView by calling LoadMoreScrollListener.onScroll by hand. A Host counts the
 * canLoadMore requests, and each result is read from the footer count and the toasts shown.
 */
package com.lornenor.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The load-more list of the comment and fans pages: reaching the last row asks canLoadMore (which
 * starts the server call) once, with a loading footer, until finishLoading ends that load.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewTest {

	/**
	 * Host counts how often the list asks for another page. canLoadMore returns the value of more.
	 */
	static class Host implements LoadMoreListener {
		int loads;
		boolean more = true;

		public void onScrollStateChange(int state) {
		}

		public boolean canRefresh() {
			return false;
		}

		public boolean canLoadMore() {
			loads++;
			return more;
		}
	}

	LoadMoreListView list;
	Host host = new Host();
	LoadMoreScrollListener scroll;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new LoadMoreListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		list.set_listener(host);
		scroll = new LoadMoreScrollListener(list);
	}

	@Test
	public void theLastRowLoadsOnceUntilFinished() {
		// onScroll(view, first, visible, total) with 0 + 3 = 3 puts the last row on screen. The
		// repeated call must not start a second load while the first one is still open.
		scroll.onScroll(list, 0, 3, 3);
		scroll.onScroll(list, 0, 3, 3);
		assertEquals(1, host.loads);
		assertEquals(1, list.getFooterViewsCount());

		// finishLoading(true) is expected to take the loading footer away and let the next
		// end-of-list scroll ask the host again.
		list.finishLoading(true);
		assertEquals(0, list.getFooterViewsCount());
		scroll.onScroll(list, 0, 3, 3);
		assertEquals(2, host.loads);
	}

	@Test
	public void rowsAboveTheEndDoNotLoad() {
		// Here 0 + 2 < 3, so the last row is off screen and canLoadMore must stay uncalled.
		scroll.onScroll(list, 0, 2, 3);
		assertEquals(0, host.loads);
	}

	@Test
	public void aFailedLoadSaysSoOnce() {
		scroll.onScroll(list, 0, 3, 3);
		list.finishLoading(false);
		// Runs the queued main-looper work before the toast is read, so a toast that is posted
		// rather than shown at once is still counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		// A second failure with no load started in between must not add another toast.
		list.finishLoading(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void aMessageFooterShowsUntilHidden() {
		// The count is taken relative to the start, since the list may already hold footers after
		// setUp.
		int footers = list.getFooterViewsCount();
		list.showMessage("没有评论");
		assertEquals(footers + 1, list.getFooterViewsCount());
		list.hideMessageView();
		assertEquals(footers, list.getFooterViewsCount());
	}
}
