/*
 * List adapter that draws each entry of the owner's comments.items as a contact row, reusing rows
 * it gets back. getCount reads that list directly, so the owner must call notifyDataSetChanged
 * after changing it.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.e.article.ArticleComment;
import com.app.widget.ContactItemView;
import com.jalmetro.yizhong.App;

class FansListAdapter extends BaseAdapter {

	
	final CommentView owner;
	

	FansListAdapter(CommentView owner) {
		
		this.owner = owner; 
	}

	@Override
	public int getCount() {
		return owner.comments.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * If the row's data already holds a decoded avatar, that avatar is shown. Otherwise the
	 * default portrait is shown, and when a face file name exists the cache helper is asked to
	 * load it into the thumbnail directory, reporting to the owner's image listener with the row
	 * data attached.
	 */
	public void loadImage(ContactItemView convertView) {
		
		if( convertView.data.avatar != null ) {
			
			convertView.avatarView.setImageBitmap( convertView.data.avatar);
		}else {
			
			convertView.avatarView.setImageDrawable( App.defaultPortrait);
			
			if( convertView.data.faceFileName != null ) {
				
				App.cacheHelper.load( convertView.data.faceCacheUrl,
						App.thumbDir.getAbsolutePath(), convertView.data.faceFileName, owner.imageListener, convertView.data);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if( convertView == null ) {
			
			// A new row gets the owner's empty and item listeners; a reused row keeps the ones it
			// was built with.
			convertView = new ContactItemView(owner.activity, owner.emptyListener, owner.itemListener);
		}
		
		ContactItemView contactItem = (ContactItemView) convertView;
		
		// Binding runs before loadImage because loadImage reads the data that was just bound.
		contactItem.set_basic_data((ArticleComment)owner.comments.items.get(position));
		
		loadImage( contactItem);
		
		return convertView;
	}

}
