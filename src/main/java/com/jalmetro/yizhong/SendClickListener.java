/*
 * Packs the composed post into App.requestQueue and closes the picker with RESULT_OK. Text that is
 * empty or whitespace-only counts as absent, and a post with neither text nor a selected image is
 * refused with a toast. Selected entries become file paths: a String is taken as it is, and an
 * ImageItem gives the path of its sourceFile.
 */
package com.jalmetro.yizhong;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class SendClickListener implements View.OnClickListener {

	final ActivitySelectImage activity;

	SendClickListener(ActivitySelectImage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.contentEdit.getText().toString();
		if (text == null || text.length() == 0 || text.trim().equals("")) {
			text = null;
		}
		// 如果内容与附件都为null就不发了，没有内容不能发
		if (text == null && activity.selectedItems.size() == 0) {
			Toast.makeText(activity.context, "没有内容不能发的", Toast.LENGTH_SHORT).show();
		} else {
			// From here text is never null, so a post of images only carries an empty string.
			if (text == null)
				text = "";

			App.requestQueue.content = text;

			String transferText = activity.contentEdit.get_transfer_text();
			if (transferText == null) {
				transferText = "";
			}

			App.requestQueue.transferText = transferText;

			// original takes canSelect, the flag TabToggleClickListener sets from the
			// originalButton and forwardButton pair.
			App.requestQueue.original = activity.canSelect;

			if (activity.selectedItems.size() > 0) {
				// Paths are appended to whatever imagePaths already holds, and entries of any
				// other type add nothing.
				for (int i = 0; i < activity.selectedItems.size(); i++) {
					Object item = activity.selectedItems.get(i);
					if (item instanceof String) {
						App.requestQueue.imagePaths.add((String) item);
					} else if (item instanceof ImageItem) {
						App.requestQueue.imagePaths.add(((ImageItem) item).sourceFile.getAbsolutePath());
					}
				}
				// bitmaps is sized by the selection count, not by the paths added: three selected
				// entries give an array of three null slots.
				App.requestQueue.bitmaps = new Bitmap[activity.selectedItems.size()];
			}

			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			activity.overridePendingTransition(R.anim.activity_in_left, R.anim.activity_out_right);
		}
	}
}
