/*
 * Reacts to the start picker. It turns the picker's index into an absolute start and pushes the
 * stored end up to at least start - 1 + span. It then rebuilds the end picker's labels and selects
 * the end's index; index 0 on either picker stores 0.
 */
package com.drarerix.app.widget;

import android.widget.NumberPicker;

class ConditionRangeListener implements NumberPicker.OnValueChangeListener {
    final XunYuanCondition condition;

    ConditionRangeListener(XunYuanCondition condition) {
        this.condition = condition;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        condition.currentFrom = condition.from - 1 + newVal;

        if (condition.pickerTwo.getValue() == 0) {
            condition.currentTo = Math.max(condition.currentTo, Math.max(condition.from, condition.currentFrom) - 1 + condition.span);
        }
        condition.currentTo = Math.max(condition.currentTo, condition.currentFrom - 1 + condition.span);
        condition.currentTo = Math.max(condition.currentTo, condition.from - 1 + condition.span);

        // When even the smallest end passes to, the end is pinned to to; e.g. from 18, to 30, span
        // 2, index 13 gives start 30, and 31 > 30 gives end 30.
        if (Math.max(condition.currentFrom, condition.from) - 1 + condition.span > condition.to) {
            condition.pickerTwo.setMaxValue(0);
            condition.pickerTwo.setDisplayedValues(condition.buildToValues());
            condition.pickerTwo.setMaxValue(condition.toValues.length - 1);
            condition.currentTo = condition.to;
        } else {
            condition.pickerTwo.setMaxValue(0);
            condition.pickerTwo.setDisplayedValues(condition.buildToValues());
            condition.pickerTwo.setMaxValue(condition.toValues.length - 1);
        }
        // p is the end's index in the rebuilt list, clamped at 0; above, 30 - 30 + 1 - 2 = -1
        // becomes 0, so currentTo ends as 0.
        int p = condition.currentTo - Math.max(condition.currentFrom, condition.from) + 1 - condition.span;
        p = p < 0 ? 0 : p;
        condition.pickerTwo.setValue(p);
        if (newVal == 0) {
            condition.currentFrom = 0;
        }
        if (p == 0) {
            condition.currentTo = 0;
        }
    }
}
