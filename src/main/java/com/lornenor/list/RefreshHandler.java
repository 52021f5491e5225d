/*
 * Runs the grid's state changes on the handler's thread: starting a refresh, showing a result,
 * hiding the header afterwards, and entering or leaving load-more. Each case reads and writes
 * PullRefreshGridView's fields directly.
 */
package com.lornenor.list;

import android.os.Handler;
import android.os.Message;

import com.app.util.ViewUtils;

class RefreshHandler extends Handler {
	
	final PullRefreshGridView owner;

	RefreshHandler(PullRefreshGridView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 20003) {
			// start a refresh
			if (owner.state == 20001) {
				if(owner.listener!=null&&owner.listener.canRefresh()){
					owner.state = 20003;
					if(owner.hinter!=null){
						owner.hinter.setState(owner.state);
					}
					owner.scroller.abort();
					owner.pullOffset = 0;
					owner.dragBase = 0;
					owner.scroller.start(owner.pullOffset, owner.refreshThreshold, 200);
					owner.invalidate();
				}else{
					owner.state = 20001;
					if(owner.hinter!=null){
						owner.hinter.setState(owner.state);
					}
				}
			}

		} else if (msg.what == 22204 || msg.what == 22205) {
			// refresh finished, show the result and hide the header later
			owner.state = msg.what;
			if(owner.hinter!=null){
				owner.hinter.setState(owner.state);
			}
			// If the header is still sliding in, it jumps to refreshThreshold so that the later
			// hide step finds it there.
			if (owner.scroller.isRunning()) {
				owner.scroller.abort();
				owner.pullOffset = owner.refreshThreshold;
			}
			owner.invalidate();
			owner.handler.sendEmptyMessageDelayed(20006, 400L);
		} else if (msg.what == 20008) {
			// loading more finished
			owner.state = 20001;
			if(owner.hinter!=null){
				owner.hinter.setState(owner.state);
			}
			owner.invalidate();
		} else if (msg.what == 20006) {
			// hide the result header
			if (owner.pullOffset == owner.refreshThreshold && !owner.scroller.isRunning()) {
				owner.scroller.start(owner.pullOffset, 0, 200);
				owner.invalidate();
			} else if (owner.pullOffset == 0) {
				if ((owner.state & 0x56b8) == 22200) {
					owner.state = 20001;
					if(owner.hinter!=null){
						owner.hinter.setState(20001);
					}
				}
			}
		} else if (msg.what == 20007) {
			if (owner.state == 20001) {
				
				if(owner.listener!=null&&owner.listener.canLoadMore()){
					ViewUtils.log("load more");
					owner.state = 20007;
					if(owner.hinter!=null){
						owner.hinter.setState(owner.state);
					}
				}
			}
		}
	}

	
}
