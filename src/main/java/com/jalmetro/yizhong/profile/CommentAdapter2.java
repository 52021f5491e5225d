/*
 * Adapts the owning CommentView2's loaded comments to ContactItemView rows and reuses recycled
 * rows. Each row's avatar comes from the comment's in-memory bitmap or from a download started
 * through App.cacheHelper.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.widget.ContactItemView;
import com.e.article.ArticleComment;
import com.jalmetro.yizhong.App;

class CommentAdapter2 extends BaseAdapter {

	final CommentView2 owner;

	CommentAdapter2(CommentView2 commentView) {
		super();
		owner = commentView;
	}

	/**
	 * Shows the in-memory avatar when there is one. Otherwise the default portrait is shown at
	 * once and, when a face file name exists, a load into the thumbnail directory starts, with the
	 * comment as the tag for the owner's avatarListener.
	 */
	public void loadAvatar(ContactItemView item) {
		if (item.data.avatar != null) {
			item.avatarView.setImageBitmap(item.data.avatar);
		} else {
			item.avatarView.setImageDrawable(App.defaultPortrait);
			if (item.data.faceFileName != null) {
				App.cacheHelper.load(item.data.faceCacheUrl,
						App.thumbDir.getAbsolutePath(),
						item.data.faceFileName, owner.avatarListener, item.data);

			}
		}
	}

	public int getCount() {
		return owner.comments.items.size();
	}

	public Object getItem(int index) {
		return null;
	}

	public long getItemId(int index) {
		return 0;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		ContactItemView view = null;
		if (convertView == null) {
			view = new ContactItemView(owner.activity, owner.popupCallback,
					owner.itemListener);
			convertView = view;
		} else {
			view = (ContactItemView) convertView;
		}
		view.set_basic_data((ArticleComment) owner.comments.items
				.get(pos));
		loadAvatar(view);
		return convertView;
	}

}
