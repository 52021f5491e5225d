/*
 * MemberView row taps call onSelect and avatar taps call onAction, passing the bound reply.
 */
package com.app.widget;

public interface MemberViewListener {
	void onSelect(Object data);
	void onAction(Object data);
}
