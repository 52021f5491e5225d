/*
 * Result callback for actions that return no data: either success, or an error code with a
 * message.
 */
package com.e.article;

public interface ActionCallback {
	void onSuccess();

	void onError(int code, String msg);
}
