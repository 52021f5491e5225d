/*
 * Runs after a conversation avatar finishes loading. It finds the visible ConversationRow whose
 * item matches the load, shows its bitmap or the default portrait, then recycles off-screen item
 * images while the page's image cache is over its limit.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.e.article.ChatRoomInfo;
import com.jalmetro.yizhong.App;

class ProfileViewRefresher implements java.lang.Runnable {

	final CommentAvatarLoadListener listener;

	private final Object tag;

	private final String url;

	ProfileViewRefresher(CommentAvatarLoadListener parent, Object tagValue, String urlValue) {
		listener = parent;
		tag = tagValue;
		url = urlValue;
	}

	public void run() {
		for (int i = 0; i < listener.page.listView.getChildCount(); i++) {
			View childAt = listener.page.listView.getChildAt(i);
			if (childAt instanceof ConversationRow) {
				ConversationRow data = (ConversationRow) childAt;
				// The identity check against the tag keeps a recycled row that now shows another
				// conversation from being updated, and the file name must equal the loaded one.
				if (data.item != null && data.item == tag
						&& data.item.user.avatarFileName != null
						&& data.item.user.avatarFileName.equals(url)) {
					if (data.item.bitmap != null) {
						data.avatar.setImageDrawable(null);
						data.avatar.setImageBitmap(data.item.bitmap);
					} else {
						data.avatar.setImageDrawable(App.defaultPortrait);
					}
					break;
				}
			}
		}
		// Trimming walks from the end of the items inward and skips the visible range. It stops as
		// soon as the cache drops back under its limit.
		if (listener.page.imageCache.isOverLimit()) {
			int first = listener.page.listView
					.getFirstVisiblePosition()
					- listener.page.listView.getHeaderViewsCount();
			int last = listener.page.listView.getLastVisiblePosition();
			for (int i = listener.page.items.size() - 1; i > 0; i--) {
				if (i < (first) || i > last) {
					ChatRoomInfo info = (ChatRoomInfo) listener.page.items
							.get(i);
					listener.page.recycleItemImage(info);
					if (!listener.page.imageCache.isOverLimit())
						break;
				}
			}
		}
	}
}
