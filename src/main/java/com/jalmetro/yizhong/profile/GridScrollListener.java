/*
 * Listens to the pull-refresh grid: it tracks the scroll state for the adapter and starts image
 * loads on pull-to-refresh and when more items are requested.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.lornenor.list.LoadMoreListener;
import com.jalmetro.yizhong.App;

class GridScrollListener implements LoadMoreListener {

    final ImagePickerView owner;


    GridScrollListener(ImagePickerView p_owner) {
        owner = p_owner;
    }

    @Override
    public void onScrollStateChange(int scrollState) {
        // Repeated reports of the same state are ignored, so the visible cells are reloaded only
        // on a real change to idle.
        if (scrollState == owner.adapter.displayMode) {
            return;
        }
        owner.adapter.displayMode = scrollState;
        if (owner.adapter.displayMode == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
            && !owner.imageModel.cancelled) {
            View v;
            ImageView iv;
            for (int i = 0; i < owner.gridView.getChildCount(); i++) {
                v = owner.gridView.getChildAt(i);
                if (v instanceof ImageView) {
                    iv = (ImageView) v;
                    owner.adapter.loadImage(iv);
                }
            }
        }
    }

    @Override
    public boolean canRefresh() {
        // The model is marked cancelled, pending downloads are cleared, and thumbnails are freed
        // before the reset, so thumbnail callbacks still in flight stop matching old items.
        owner.imageModel.cancelled = true;
        App.cacheHelper.clear();
        owner.recycleBitmaps();
        owner.imageModel.reset();
        owner.adapter.notifyDataSetChanged();
        owner.imageModel.loadImages(owner.selectedCategoryId, owner.imageLoadCallback);
        return true;
    }

    @Override
    public boolean canLoadMore() {
        // When no pages remain, the request is refused by returning false and no load starts.
        if (!owner.imageModel.hasMore()) {
            return false;
        }
        owner.imageModel.loadImages(owner.selectedCategoryId, owner.imageLoadCallback);
        return true;
    }
}
