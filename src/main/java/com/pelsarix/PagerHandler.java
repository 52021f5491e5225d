/*
 * Runs PagerView's auto-play and its suspend and resume on this handler's thread by reading and
 * writing the view's package-visible fields directly; message 1001 is the scheduler and 1002 the
 * step it schedules.
 */
package com.pelsarix;

import android.os.Handler;
import android.os.Message;

class PagerHandler extends Handler {
	final PagerView owner;

	PagerHandler(PagerView view) {
		this.owner = view;
	}

	// 1001 schedules a tick, 1002 advances auto-play, 1003 suspends, 1004 resumes
	@Override
	public void handleMessage(Message message) {
		if (message.what == 1001) {
			this.owner.handler.sendEmptyMessageDelayed(1002, 5000L);
		} else if (message.what == 1002) {
			this.owner.autoPlayTick();
		} else if (message.what == 1003) {
			// The index is saved before being zeroed so message 1004 can return to it; unlike
			// releaseState, the pages list is kept.
			this.owner.savedIndex = owner.currentIndex;
			this.owner.pageCount = -1;
			this.owner.offset = 0.0f;
			this.owner.currentIndex = 0;
			this.owner.dotIndex = 0;
			this.owner.handler.removeMessages(1001);
			this.owner.handler.removeMessages(1002);
			this.owner.scroller.stop();
			this.owner.slider.finish();
			this.owner.primarySlot.reset();
			this.owner.secondarySlot.reset();
			this.owner.autoPlayThread.clearQueue();
			this.owner.autoPlayThread.releaseBitmaps(owner.pages);
		} else if (message.what == 1004) {
			this.owner.pageCount = this.owner.pages.size();
			this.owner.currentIndex = this.owner.savedIndex;
			this.owner.dotIndex = this.owner.savedIndex;
			if (this.owner.autoLoop) {
				this.owner.handler.sendEmptyMessage(1001);
			}
			this.owner.invalidate();
		}
	}
}
