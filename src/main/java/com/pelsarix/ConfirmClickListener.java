/*
 * On click, passes the picker's current province and city to its callback if one is set; city may
 * be null right after a province change.
 */
package com.pelsarix;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final CityPicker picker;

    ConfirmClickListener(CityPicker cityPicker) {
        picker = cityPicker;
    }

    @Override
    public void onClick(View view) {
        if (picker.callback != null) {
            picker.callback.onPairSelected(picker.province, picker.city);
        }
    }
}
