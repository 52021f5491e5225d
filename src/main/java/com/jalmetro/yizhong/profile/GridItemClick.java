/*
 * Opens a CommentPanelView as a new flipper page, passing it the model's whole item list and the
 * tapped position.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.widget.AdapterView;

class GridItemClick implements AdapterView.OnItemClickListener {

    final ImagePickerView owner;


    GridItemClick(ImagePickerView p_owner) {
        owner = p_owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        owner.flipper.addPage(new CommentPanelView(owner.activity, owner.flipper,
            owner.imageModel.items, pos));
    }
}
