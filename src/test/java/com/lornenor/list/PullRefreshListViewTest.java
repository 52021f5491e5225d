/*
 * Tests PullRefreshListView with a Host that counts refresh and load-more requests and a Header
 * that records every state the list sets. Each step is then checked by comparing the latest
 * recorded state with a fixed code. The main looper is idled after each call, so posted work has
 * run before anything is asserted.
 */
package com.lornenor.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pull-to-refresh list of the 消息 and 良师艺友 tabs and 我的 pages: beginLoad and reaching the end
 * start one server call each (canRefresh / canLoadMore) until onLoadComplete ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshListViewTest {

	static class Host implements LoadMoreListener {
		int refreshes, loads;
		boolean allowRefresh = true;

		public void onScrollStateChange(int state) {
		}

		public boolean canRefresh() {
			refreshes++;
			return allowRefresh;
		}

		public boolean canLoadMore() {
			loads++;
			return true;
		}
	}

	/**
	 * Header draws nothing and ignores the pull ratio. Only the sequence of setState values
	 * matters to these tests.
	 */
	static class Header extends HeaderDrawable {
		final List<Integer> states = new ArrayList<Integer>();

		public void setPullRatio(float pull, float height) {
		}

		public void setState(int state) {
			states.add(state);
		}

		public void draw(Canvas canvas) {
		}

		/**
		 * Throws IndexOutOfBoundsException if setState has never been called.
		 */
		int last() {
			return states.get(states.size() - 1);
		}
	}

	PullRefreshListView list;
	Host host = new Host();
	Header header = new Header();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new PullRefreshListView(activity);
		list.set_hinter(header);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c", "d", "e" }));
		list.set_listener(host);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void beginLoadStartsOneRefreshUntilItCompletes() {
		list.beginLoad();
		idle();
		// A second beginLoad while the first refresh is still open must not call canRefresh again,
		// so the count stays 1.
		list.beginLoad();
		idle();
		assertEquals(1, host.refreshes);
		assertEquals(20003, header.last());

		list.onLoadComplete(true);
		idle();
		assertEquals(22204, header.last());
	}

	@Test
	public void aHostThatRefusesLeavesTheListIdle() {
		// When canRefresh answers false, the header is expected to stay at 20001, and a later
		// onLoadComplete must leave it there.
		host.allowRefresh = false;
		list.beginLoad();
		idle();
		assertEquals(1, host.refreshes);
		assertEquals(20001, header.last());
		list.onLoadComplete(true);
		idle();
		assertEquals(20001, header.last());
	}

	@Test
	public void reachingTheEndLoadsMoreOnceAndCompletionRemovesTheFooter() {
		ScrollListener scroll = new ScrollListener(list);
		// 1 + 4 = 5 rows means the last row is visible, so one load starts and a footer is added.
		scroll.onScroll(list, 1, 4, 5);
		idle();
		assertEquals(1, host.loads);
		assertEquals(1, list.getFooterViewsCount());
		assertEquals(20007, header.last());

		scroll.onScroll(list, 1, 4, 5);
		// Moves the looper clock 500 ms ahead so that delayed work runs too; even so, no second
		// load may have started.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		assertEquals(1, host.loads);

		list.onLoadComplete(true);
		idle();
		assertEquals(0, list.getFooterViewsCount());
		// Completion returns the header to the same code that a refused refresh leaves, and a
		// later end scroll then loads again.
		assertEquals(20001, header.last());

		scroll.onScroll(list, 1, 4, 5);
		idle();
		assertEquals(2, host.loads);
	}
}
