/*
 * Toggles the tapped image in and out of activity.selectedItems, keeping ImageItem.done in step
 * with membership. It then refreshes the 已选择n/9张 counter and redraws the grid so the selection
 * dots change.
 */
package com.jalmetro.yizhong;

import android.view.View;

class ImageSelectClickListener implements View.OnClickListener {
	final ImageItemView view;

	ImageSelectClickListener(ImageItemView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// 选择或者取消选择，最多9张
		if (view.item.done) {
			view.item.done = false;
			view.activity.selectedItems.remove(view.item);
		} else {
			// With nine selected, a tap on an unselected image changes nothing, though the counter
			// and grid still refresh.
			if (view.activity.selectedItems.size() < 9) {
				view.item.done = true;
				view.activity.selectedItems.add(view.item);
			}
		}
		// 更新已选文字
		view.activity.countText.setText("已选择" + view.activity.selectedItems.size() + "/9张");
		view.activity.gridAdapter.notifyDataSetChanged();
	}
}
