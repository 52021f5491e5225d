/*
 * Carries out the pull-to-refresh list's state changes on the handler's thread, in response to
 * messages posted by the list and its scroll listener.
 */
package com.lornenor.list;

import android.os.Handler;
import android.os.Message;

import com.app.util.ViewUtils;

// Messages: 20003 start refresh, 22204/22205 refresh finished,
// 20006 collapse header, 20007 load more, 20008 load more finished
class MessageHandler extends Handler {
	final PullRefreshListView list;

	MessageHandler(PullRefreshListView list) {
		this.list = list;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 20003) {
			// An auto refresh starts only from idle and only if the listener agrees. The header
			// then slides from 0 to loadingOffset over 200 ms, and dispatchDraw turns 20003 into
			// 20002 when the slide ends.
			if (list.state == 20001)
				if (list.listener != null && list.listener.canRefresh()) {
					list.state = 20003;
					if (list.hinter != null)
						list.hinter.setState(list.state);
					list.animator.stop();
					list.offset = list.touchOffset = 0;
					list.animator.start(list.offset, list.loadingOffset, 200);
					list.invalidate();
				} else {
					list.state = 20001;
					if (list.hinter != null)
						list.hinter.setState(list.state);
				}
		} else if (msg.what == 22204 || msg.what == 22205) {
			list.state = msg.what;
			if (list.hinter != null)
				list.hinter.setState(list.state);
			// Snapping to loadingOffset ends any running slide, so 20006, posted 400 ms later,
			// finds the header at rest.
			if (list.animator.isRunning()) {
				list.animator.stop();
				list.offset = list.loadingOffset;
			}
			list.invalidate();
			list.handler.sendEmptyMessageDelayed(20006, 400L);
		} else if (msg.what == 20008) {
			if (list.footer != null)
				list.removeFooterView(list.footer);
			list.state = 20001;
			if (list.hinter != null)
				list.hinter.setState(list.state);
			list.invalidate();
		} else if (msg.what == 20006) {
			// The header collapses only if it still sits at loadingOffset. If a drag already
			// pushed it to 0, the finished state just returns to idle.
			if (list.offset == list.loadingOffset && !list.animator.isRunning()) {
				list.animator.start(list.offset, 0, 200);
				list.invalidate();
			} else if (list.offset == 0
					&& (list.state & 0x000056b8) == 22200) {
				list.state = 20001;
				if (list.hinter != null)
					list.hinter.setState(20001);
			}
		} else if (msg.what == 20007
				&& list.state == 20001
				&& list.listener != null && list.listener.canLoadMore()) {
			ViewUtils.log("load more");
			list.state = 20007;
			if (list.hinter != null)
				list.hinter.setState(list.state);
			list.addFooterView(list.footer);
		}
	}
}
