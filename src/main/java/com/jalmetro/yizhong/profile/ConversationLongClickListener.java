/*
 * On a long press, stores the row's conversation as the page's selected item. It builds the popup
 * menu on first use only, then shows it over the activity window.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.pelsarix.PopupHelper;

class ConversationLongClickListener implements View.OnLongClickListener
{
	final ConversationRow row;
	
	ConversationLongClickListener( ConversationRow row ){
		this.row = row;
	}
	@Override
	public boolean onLongClick(View v) {
		row.page.item = row.item;
		if(row.page.popupHelper==null)
			row.page.popupHelper = new PopupHelper(row.page.createMenuView());
		row.page.popupHelper.showAt(row.page.activity.getWindow());
		return true;
	}

}
