/*
 * Feeds picker.cities into a list of CheckedTextItemView rows and checks the row whose name equals
 * picker.city; SecondLevelItemClickListener updates picker.city and refreshes the rows through
 * notifyDataSetChanged.
 */
package com.pelsarix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class SecondLevelAdapter extends BaseAdapter {

    final CityPicker picker;

    SecondLevelAdapter(CityPicker cityPicker) {
        picker = cityPicker;
    }

    @Override
    public int getCount() {
        // A null city list yields zero rows.
        return picker.cities == null ? 0 : picker.cities.size();
    }

    @Override
    public Object getItem(int item) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String cityName = (String) picker.cities.get(position);
        boolean checked = false;
        // With no city chosen, as right after a province change, no row is checked.
        if ((picker.city != null) && (picker.city.equals(cityName))) {
            checked = true;
        }
        // Recycled views are rebound with this row's text and check state.
        if (convertView == null) {
            convertView = new CheckedTextItemView(picker, picker.context);
            ((CheckedTextItemView) convertView).bind(cityName, checked);
        } else {
            ((CheckedTextItemView) convertView).bind(cityName, checked);
        }
        return convertView;
    }
}
