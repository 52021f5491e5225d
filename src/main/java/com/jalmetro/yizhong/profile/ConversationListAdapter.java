/*
 * Feeds a ChatListView's items into ConversationRow views. A row is built only when no recycled
 * view is offered, and it is rebound to the ChatRoomInfo at each position.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.e.article.ChatRoomInfo;

class ConversationListAdapter extends BaseAdapter
{
	final ChatListView page;
	
	ConversationListAdapter( ChatListView page ){
		this.page=page;
	}
	
	@Override
	public int getCount() {
		return page.items.size();
	}

	@Override
	public Object getItem(int index) {
		// getItem and getItemId return nothing useful; rows read the page's list directly by
		// position.
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int index, View v, ViewGroup container) {
		if(v==null){
			v = new ConversationRow(page,page.activity);
		}
		ConversationRow row = (ConversationRow)v;
		row.bind((ChatRoomInfo)page.items.get(index));
		
		return v;
	}
}
