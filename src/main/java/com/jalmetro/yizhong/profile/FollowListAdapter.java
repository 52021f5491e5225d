/*
 * Feeds the fans page's loaded users into reusable row views and starts avatar downloads for rows
 * that have no bitmap yet. Finished downloads arrive through the page's bitmap callback, which
 * decodes the image and posts a refresh of the matching row.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.e.article.UserBrief;
import com.app.widget.FollowItemView;
import com.jalmetro.yizhong.App;

class FollowListAdapter extends BaseAdapter {
    final FansView page;

    FollowListAdapter(FansView fansView) {
        this.page = fansView;
    }

    @Override
    public int getCount() {
        return this.page.fanList.fans.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows read the page's list directly by position, so no item object or stable id is
        // exposed.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View v, ViewGroup vg) {
        if (v == null) {
            // A recycled row is rebound to the new user; a new row is built only when there is
            // none to reuse.
            v = new FollowItemView(this.page.activity, this.page.itemListener);
        }
        FollowItemView view = (FollowItemView) v;
        view.set_basic_data((UserBrief) this.page.fanList.fans.get(i));
        bindItem(view);
        return v;
    }

    public void bindItem(FollowItemView view) {
        // A decoded avatar is shown at once. Otherwise the default portrait stands in, and a
        // download starts only when a file name is known, tagged with the user object so the
        // callback can match it by identity.
        if (view.item.avatar != null) {
            view.avatar.setBackgroundColor(0);
            view.avatar.setImageBitmap(view.item.avatar);
            return;
        }
        view.avatar.setImageDrawable(App.defaultPortrait);
        if (view.item.avatarName != null) {
            App.cacheHelper.load(view.item.avatarUrl, App.thumbDir.getAbsolutePath(), view.item.avatarName, this.page.bitmapCallback, view.item);
        }
    }
}
