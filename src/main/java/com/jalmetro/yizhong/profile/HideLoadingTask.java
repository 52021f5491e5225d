package com.jalmetro.yizhong.profile;

/**
 * Runnable that ends the list's loading state with false after a failed load.
 */
class HideLoadingTask implements Runnable{
	final WeiboLoadCallback owner;
	HideLoadingTask(WeiboLoadCallback owner){
		this.owner=owner;
	}

	@Override
	public void run() {
		owner.owner.listView.finishLoading(false);
	}
}
