/*
 * Delivers a single text value to the caller.
 */
package com.e.article;

public interface TextCallback {
	void onText(String text);
}
