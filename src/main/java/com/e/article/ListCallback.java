/*
 * Receives parsed data, either a list or a single object, or else an error. The list tasks move
 * the paging cursor only when onData returns true.
 */
package com.e.article;

public interface ListCallback {
	boolean onData(Object list);

	void onError(int code, String msg);
}
