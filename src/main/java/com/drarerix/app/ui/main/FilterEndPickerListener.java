/*
 * Maps the end picker's position to fragment.currentTo, counting from the later of currentFrom and
 * from and shifted by offset, and stores position 0 as 0.
 */
package com.drarerix.app.ui.main;

import android.widget.NumberPicker;

class FilterEndPickerListener implements NumberPicker.OnValueChangeListener {

    final FilterDialogFragment fragment;

    FilterEndPickerListener(FilterDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        // For example, from 18, currentFrom 20, offset 2 and newValue 3 give 24. Position 0 is
        // stored as 0.
        fragment.currentTo = Math.max(fragment.currentFrom, fragment.from) - 1 + fragment.offset + newValue;
        // This runs after the assignment, so position 0 overrides the computed value.
        if (newValue == 0) {
            fragment.currentTo = 0;
        }
    }

}
