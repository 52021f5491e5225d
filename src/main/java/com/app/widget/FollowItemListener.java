/*
 * Callbacks from FollowItemView: onItemSelect for a row tap, onItemClick for an icon tap.
 */
package com.app.widget;

import android.view.View;

import com.e.article.UserBrief;

public interface FollowItemListener {
	void onItemSelect(UserBrief item);
	void onItemClick(UserBrief item, View v);
}
