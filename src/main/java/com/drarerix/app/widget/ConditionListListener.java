/*
 * On a province change, stores the province, refills the city picker from the condition, and keeps
 * the previous city if the new list has it, else falls back to the first city.
 */
package com.drarerix.app.widget;

import android.widget.NumberPicker;

class ConditionListListener implements NumberPicker.OnValueChangeListener {
    final XunYuanCondition2 condition;

    ConditionListListener(XunYuanCondition2 condition) {
        this.condition = condition;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        condition.province = condition.provinces.get(newVal) + "";
        // Max is dropped to 0 first so a shorter new array is never paired with the old, larger
        // range, which would index past its end.
        condition.pickerTwo.setMaxValue(0);
        condition.pickerTwo.setDisplayedValues(condition.buildCityValues());
        condition.pickerTwo.setMaxValue(condition.cities.size() - 1);
        if (condition.cities.contains(condition.city)) {
            condition.pickerTwo.setValue(condition.cities.indexOf(condition.city));
        } else {
            // Requires cities to be non-empty, since get(0) follows.
            condition.pickerTwo.setValue(0);
            condition.city = condition.cities.get(0) + "";
            if (condition.mode == 1) {
            }
        }

        if (condition.mode == 1 && newVal == 0) {
        }
    }
}
