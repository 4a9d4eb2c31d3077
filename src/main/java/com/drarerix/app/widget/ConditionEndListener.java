/*
 * Maps the end picker's index to an absolute end value stored on the condition; index 0 stores 0.
 */
package com.drarerix.app.widget;

import android.widget.NumberPicker;

class ConditionEndListener implements NumberPicker.OnValueChangeListener {
    final XunYuanCondition condition;

    ConditionEndListener(XunYuanCondition condition) {
        this.condition = condition;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // E.g. from 18, currentFrom 20, span 2, index 3: 20 - 1 + 2 + 3 = 24.
        condition.currentTo = Math.max(condition.currentFrom, condition.from) - 1 + condition.span + newVal;
        if (newVal == 0) {
            condition.currentTo = 0;
        }
    }
}
