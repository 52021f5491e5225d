/*
 * Feeds PullRefreshGridView's touch logic with the item count and an at-top flag, and asks the
 * grid's handler to load more once the last item is visible.
 */
package com.lornenor.list;

import android.view.View;
import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
	
	final PullRefreshGridView owner;

	GridScrollListener(PullRefreshGridView owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		owner.totalItems = totalItemCount;

		if (totalItemCount != 0) {
			if (firstVisibleItem == 0) {
				final View top = view.getChildAt(0);
				// The grid counts as at the top only when the first child's top edge sits exactly
				// at the top padding, so scrolling by a single pixel clears the flag.
				if (top.getTop() - owner.getPaddingTop() == 0) {
					owner.atTop = true;
				} else {
					owner.atTop = false;
				}
			} else {
				owner.atTop = false;
			}
			
			// Outside the idle state the message is delayed 400 ms and replaces any pending one,
			// so the handler retries once the current state may have ended.
			if (firstVisibleItem + visibleItemCount == totalItemCount && owner.state != 20007) {
				if (owner.state == 20001) {
					owner.handler.sendEmptyMessage(20007);
				} else {
					owner.handler.removeMessages(20007);
					owner.handler.sendEmptyMessageDelayed(20007, 400L);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (owner.listener != null) {
			owner.listener.onScrollStateChange(scrollState);
		}
	}
}
