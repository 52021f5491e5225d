/*
 * Coordinates follow and unfollow requests and the paging of fan and follow lists, each request on
 * its own worker thread. Paging state lives in cursor, which LoadFansThread reads and updates: -1
 * before the first page, the dateline of the last user after a page is accepted, and -2 once a
 * short page shows the end.
 */
package com.e.article;

import java.util.ArrayList;

public class FollowManager {

	public boolean cancelled = false;

	public void clearMessages(String nid) {
		if (cancelled) return;
		new ClearNotificationsThread(this, nid).start();
	}

	public void setFollow(int uid, boolean follow, ListCallback callback) {
		if (cancelled) return;
		if(callback == null)throw new RuntimeException("must pass callback!");
		new ToggleFollowThread(this,  follow,  uid, callback).start();
	}

	public void cancelFollow(int uid, ActionCallback callback) {
		if (cancelled) return;
		if(callback == null)throw new RuntimeException("must pass callback!");
		new CancelFollowThread(this, uid, callback).start();
	}

	/**
	 * loadFans and loadFollows both go through loadFansPage and share the one cursor, so paging
	 * state carries over between the two lists on the same manager.
	 */
	public void loadFans(int uid, ListCallback callback) {
		String url = "http://www.backend.example:8089/suiyi/api/members/fans/{touid}";
		loadFansPage(url, uid, callback);
	}
	public void loadFollows(int uid, ListCallback callback) {
		String url = "http://www.backend.example:8089/suiyi/api/members/follows/{touid}";
		loadFansPage(url, uid, callback);
	}

	public ArrayList fans = new ArrayList();
	/**
	 * -1 means no page loaded yet, a positive value is the dateline of the last user delivered,
	 * and -2 means the end was reached.
	 */
	int cursor = -1;

	public boolean hasMore() { 
		// True before the first load and after every full page; false only after a short page has
		// set -2.
		return cursor != -2;
	}

	private void loadFansPage(String url, int uid, ListCallback callback) {
		// Here the null check comes before the cancelled check, so a null callback throws even on
		// a cancelled manager.
		if(callback == null)throw new RuntimeException("must pass callback!");
		if (cancelled) return; 
		new LoadFansThread(this,  url,  uid, callback).start();
	}
}
