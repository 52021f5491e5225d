/*
 * Switches the picker to another category when a tab is tapped. It restyles every tab, then
 * cancels and clears the current load, frees thumbnails, resets the model and grid, and starts a
 * new refresh.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.e.article.Category;
import com.jalmetro.yizhong.App;

class TabClickListener implements View.OnClickListener {

    final ImagePickerView owner;


    TabClickListener(ImagePickerView p_owner) {
        owner = p_owner;
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected does nothing, so the list is not reloaded.
        if (owner.selectedCategoryId == ((Category) v.getTag()).categoryId) {
            return;
        }
        int normalColor = Color.rgb(104, 104, 104);
        int selectedColor = Color.rgb(170, 0, 1);
        TextView itemText;
        int childCount = owner.tabLayout.getChildCount();
        // The loop expects every child of tabLayout to be a TextView tagged with a Category, as
        // createTabBar builds them.
        for (int i = 0; i < childCount; i++) {
            itemText = (TextView) owner.tabLayout.getChildAt(i);
            if (itemText == v) {
                itemText.setTextColor(selectedColor);
                itemText.setTextSize(21);
                owner.selectedCategoryId = ((Category) itemText.getTag()).categoryId;
                owner.imageModel.cancelled = true;
                App.cacheHelper.clear();
                owner.recycleBitmaps();
                owner.imageModel.reset();
                owner.gridView.reset();
                owner.gridView.startRefresh();
            } else {
                itemText.setTextColor(normalColor);
                itemText.setTextSize(19);
            }
        }
    }
}
