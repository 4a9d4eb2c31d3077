/*
 * Stores the city chosen in the second picker on the condition as a string.
 */
package com.drarerix.app.widget;

import android.widget.NumberPicker;

class ConditionItemListener implements NumberPicker.OnValueChangeListener {
    final XunYuanCondition2 condition;

    ConditionItemListener(XunYuanCondition2 condition) {
        this.condition = condition;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal must be a valid index into cities; concatenating with "" turns a null entry into
        // "null".
        condition.city = condition.cities.get(newVal) + "";
        if (condition.mode == 1 && newVal == 0) {
        }
    }
}
