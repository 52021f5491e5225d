/*
 * Handles a tap in the city list by storing the city, refreshing the city rows so the dot moves,
 * and showing the province and city in the label.
 */
package com.pelsarix;

import android.view.View;
import android.widget.AdapterView;

class SecondLevelItemClickListener implements AdapterView.OnItemClickListener {

    final CityPicker picker;

    SecondLevelItemClickListener(CityPicker cityPicker) {
        picker = cityPicker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        picker.city = ((String) picker.cities.get(position));
        picker.cityAdapter.notifyDataSetChanged();
        // Here the two names are separated by four spaces, while the province handler uses two.
        picker.label.setText((picker.province != null ? picker.province : "") + "    " + (picker.city != null ? picker.city : ""));
    }
}
