/*
 * Runnable, posted after a failed reply, that dismisses the progress dialog reached through the
 * reply callback's owner chain.
 */
package com.jalmetro.yizhong.profile;

class FailureDismissTask implements Runnable {
	
	
	final ReplyCallback outer;
	
	FailureDismissTask(ReplyCallback outer) {
		
		this.outer = outer;
	}
	
	@Override
	public void run() {

		outer.dialog.owner.owner.progressDialog.dismiss();
	}

}
