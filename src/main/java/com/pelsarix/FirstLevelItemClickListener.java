/*
 * Handles a tap in the province list by storing the chosen province, clearing the city, reloading
 * the city list from Regions and showing the pair in the label.
 */
package com.pelsarix;

import android.view.View;
import android.widget.AdapterView;

import com.app.util.Regions;

class FirstLevelItemClickListener implements AdapterView.OnItemClickListener {

    final CityPicker picker;

    FirstLevelItemClickListener(CityPicker cityPicker) {
        picker = cityPicker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        picker.province = ((String) picker.provinces.get(position));
        picker.provinceAdapter.notifyDataSetChanged();
        // City is cleared before the city adapter refreshes, so no city row is drawn checked, and
        // the label then shows the province followed by two spaces.
        picker.city = null;
        picker.cities = Regions.getCities(picker.province);
        picker.cityAdapter.notifyDataSetChanged();
        picker.label.setText((picker.province != null ? picker.province : "") + "  " + (picker.city != null ? picker.city : ""));
    }
}
