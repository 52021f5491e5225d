/*
 * Feeds picker.provinces into a list of CheckedTextItemView rows, checking the row whose name
 * equals picker.province; FirstLevelItemClickListener changes that selection and calls
 * notifyDataSetChanged so the rows rebind.
 */
package com.pelsarix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class FirstLevelAdapter extends BaseAdapter {

    final CityPicker picker;

    FirstLevelAdapter(CityPicker cityPicker) {
        picker = cityPicker;
    }

    @Override
    public int getCount() {
        // A null province list yields zero rows, so getView is never asked for a position.
        return picker.provinces == null ? 0 : picker.provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String provinceName = (String) picker.provinces.get(position);
        // Recycled views are cast to CheckedTextItemView, so they must come from this adapter;
        // both branches rebind, so a reused row loses its old text and check.
        if (convertView == null) {
            convertView = new CheckedTextItemView(picker, picker.context);
            ((CheckedTextItemView) convertView).bind(provinceName, provinceName.equals(picker.province));
        } else {
            ((CheckedTextItemView) convertView).bind(provinceName, provinceName.equals(picker.province));
        }
        return convertView;
    }
}
