/*
 * Keeps the city picker in step with the province picker. Each province change rebuilds the city
 * options and keeps the chosen city if the new list has it; otherwise it selects the first city.
 */
package com.drarerix.app.ui.main;

import android.widget.NumberPicker;

class FilterValueListener implements NumberPicker.OnValueChangeListener {
    final FilterDialogFragment dialog;

    FilterValueListener(FilterDialogFragment filterDialogFragment) {
        dialog = filterDialogFragment;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        dialog.province = (new StringBuilder()).append((String) dialog.provinces.get(newValue)).toString();
        // Shrinking the range first stops NumberPicker from rejecting a shorter city array.
        dialog.rightPicker.setMaxValue(0);
        dialog.rightPicker.setDisplayedValues(dialog.buildCityOptions());
        dialog.rightPicker.setMaxValue(dialog.cities.size() - 1);
        if (dialog.cities.contains(dialog.city)) {
            dialog.rightPicker.setValue(dialog.cities.indexOf(dialog.city));
        } else {
            dialog.rightPicker.setValue(0);
            dialog.city = (new StringBuilder()).append((String) dialog.cities.get(0)).toString();
        }
    }
}
