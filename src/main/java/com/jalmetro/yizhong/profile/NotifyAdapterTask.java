package com.jalmetro.yizhong.profile;

/**
 * Handler task that refreshes the post list adapter after a reply succeeds, reached through the
 * owner chain.
 */
class NotifyAdapterTask implements Runnable{
	final ReplyResultCallback3 owner;
	NotifyAdapterTask(ReplyResultCallback3 owner){
		this.owner=owner;
	}

	@Override
	public void run() {
		owner.owner.owner.owner.adapter.notifyDataSetChanged();
	}
}
