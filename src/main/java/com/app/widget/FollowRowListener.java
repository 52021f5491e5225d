/*
 * Callbacks from FollowRowView: onSelect for a row tap, onAction for an icon tap.
 */
package com.app.widget;

import com.e.article.UserBrief;

public interface FollowRowListener {
	void onSelect(UserBrief item);
	void onAction(UserBrief item);
}
