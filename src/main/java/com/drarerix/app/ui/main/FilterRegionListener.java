/*
 * Stores the city chosen in the region picker as fragment.city, reading the cities entry at the
 * picker's position.
 */
package com.drarerix.app.ui.main;

import android.widget.NumberPicker;

class FilterRegionListener implements NumberPicker.OnValueChangeListener {
    final FilterDialogFragment fragment;
    FilterRegionListener(FilterDialogFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        // Concatenating with an empty string turns a null entry into the text "null".
        fragment.city = "" + ((String) fragment.cities.get(newValue));
    }
}
