/*
 * Feeds the image grid from the shared model by creating square ImageView cells. Each cell gets
 * its item's thumbnail, a grey placeholder, or a download request, depending on whether the bitmap
 * is in memory and whether the grid is flinging. GridScrollListener sets displayMode and reruns
 * loadImage on the visible cells when scrolling stops.
 */
package com.jalmetro.yizhong.profile;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.util.ViewUtils;
import com.e.article.ImageItem;
import com.jalmetro.yizhong.App;

class GridAdapter extends BaseAdapter {

    final ImagePickerView owner;


    GridAdapter(ImagePickerView p_owner) {
        owner = p_owner;
    }

    /**
     * Holds the grid's last reported scroll state; only SCROLL_STATE_FLING changes what loadImage
     * does.
     */
    public int displayMode = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;


    public void loadImage(ImageView iv) {
        if (iv.getTag() != null) {
            ImageItem item = (ImageItem) iv.getTag();
            // while flinging only cached bitmaps are shown
            if (displayMode == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                showCachedImage(iv);
            } else if (item.thumbnailBitmap != null) {
                iv.setBackgroundColor(Color.TRANSPARENT);
                iv.setImageBitmap(item.thumbnailBitmap);
            } else {
                iv.setImageBitmap(null);
                iv.setBackgroundColor(Color.GRAY);
                if (item.thumbnailName != null) {
                    // The item itself is passed as the tag, so BitmapLoadListener can find it by
                    // identity when the download finishes.
                    App.cacheHelper.load(item.thumbnailUrl, App.thumbDir.getAbsolutePath(), item.thumbnailName, owner.imageLoadListener, item);
                }
            }
        }
    }

    public void showCachedImage(ImageView iv) {
        if (iv.getTag() != null) {
            ImageItem item = (ImageItem) iv.getTag();
            if (item != null && item.thumbnailBitmap != null) {
                iv.setBackgroundColor(Color.TRANSPARENT);
                iv.setImageBitmap(item.thumbnailBitmap);
            } else {
                iv.setImageBitmap(null);
                iv.setBackgroundColor(Color.GRAY);
            }
        }
    }

    @Override
    public int getCount() {
        return owner.imageModel.items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageItem item = (ImageItem) owner.imageModel.items.get(i);
        View result;
        ImageView iv;
        if (view == null) {
            iv = new ImageView(owner.activity);
            result = iv;
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cell side is the screen width minus five 8dp gaps (two paddings plus three
            // spacings between four columns), split four ways. With a 1080px screen and 24px per
            // gap, that gives (1080 - 120) / 4 = 240px.
            iv.setLayoutParams(new AbsListView.LayoutParams((ViewUtils.screenWidth - ViewUtils.dpToPx(8) * 5) / 4, (ViewUtils.screenWidth - ViewUtils.dpToPx(8) * 5) / 4));
        } else {
            iv = (ImageView) view;
            result = view;
        }
        // The tag is set on every bind, including for reused views, because both loading and
        // bitmap delivery identify the cell by it.
        iv.setTag(item);
        loadImage(iv);
        return result;
    }
}
