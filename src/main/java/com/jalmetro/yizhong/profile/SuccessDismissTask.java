/*
 * Runnable, posted after a successful reply, that dismisses the progress dialog reached through
 * the reply callback's owner chain.
 */
package com.jalmetro.yizhong.profile;

class SuccessDismissTask implements Runnable {

	final ReplyCallback outer;
	
	SuccessDismissTask(ReplyCallback outer) {
		
		this.outer = outer;
	}
	
	@Override
	public void run() {

		outer.dialog.owner.owner.progressDialog.dismiss();
	}

}
