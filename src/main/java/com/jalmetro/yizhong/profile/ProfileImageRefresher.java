/*
 * Runs after a comment avatar finishes loading. It finds the visible row whose comment matches the
 * load, shows its bitmap or the default portrait, then recycles off-screen comment images while
 * the page's image cache is over its limit.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.app.widget.ContactItemView;
import com.e.article.ArticleComment;
import com.jalmetro.yizhong.App;

class ProfileImageRefresher implements Runnable {
	final CommentImageLoadListener listener;

	private final Object tag;

	private final String url;

	ProfileImageRefresher(CommentImageLoadListener parent, Object tagValue,
			String urlValue) {
		listener = parent;
		tag = tagValue;
		url = urlValue;
	}

	public void run() {
		for (int i = 0; i < listener.page.listView.getChildCount(); i++) {
			View childAt = listener.page.listView.getChildAt(i);
			if (childAt instanceof ContactItemView) {
				ContactItemView data = (ContactItemView) childAt;
				// The identity check against the tag keeps a recycled row that now shows another
				// comment from being updated.
				if (data.data != null && data.data == tag
						&& data.data.faceFileName != null
						&& data.data.faceFileName.equals(url)) {
					if (data.data.avatar != null) {
						data.avatarView.setImageBitmap(data.data.avatar);
					} else {
						data.avatarView.setImageDrawable(App.defaultPortrait);
					}
					break;
				}
			}
		}
		// Trimming walks from the end of the list inward and skips the visible range. It stops as
		// soon as the cache drops back under its limit.
		if (listener.page.imageCache.isOverLimit()) {
			int first = listener.page.listView.getFirstVisiblePosition()
					- listener.page.listView.getHeaderViewsCount();
			int last = listener.page.listView.getLastVisiblePosition();
			for (int i = listener.page.comments.items.size() - 1; i > 0; i--) {
				if (i < (first) || i > last) {
					ArticleComment comment = (ArticleComment) listener.page.comments.items
							.get(i);
					listener.page.recycleImage(comment);
					if (!listener.page.imageCache.isOverLimit())
						break;
				}
			}
		}

	}
}
