/*
 * Feeds scroll positions into the pull-to-refresh list. It records the item count and whether the
 * first row sits at the top padding, and it posts load-more once the last row is visible.
 */
package com.lornenor.list;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
	final PullRefreshListView list;

	ScrollListener(PullRefreshListView list) {
		this.list = list;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		list.itemCount = totalItemCount;
		if (totalItemCount == 0)
			return;
		if (firstVisibleItem == 0) {
			if (view.getChildAt(0).getTop() - list.getPaddingTop() == 0)
				list.atTop = true;
			else
				list.atTop = false;
		} else
			list.atTop = false;
		if (list.footer != null && firstVisibleItem + visibleItemCount == totalItemCount
				&& view.getChildAt(view.getChildCount() - 1) != list.footer) {
			// Outside idle, the request is posted again 400 ms later, replacing any pending one,
			// so it is retried after the current operation; in idle, repeated posts do nothing
			// once MessageHandler has changed the state.
			if (list.state == 20001)
				list.handler.sendEmptyMessage(20007);
			else {
				list.handler.removeMessages(20007);
				list.handler.sendEmptyMessageDelayed(20007, 400L);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (list.listener != null)
			list.listener.onScrollStateChange(scrollState);
	}
}
