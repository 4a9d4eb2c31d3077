/*
 * Handles a change of the start picker. It stores the chosen start in fragment.currentFrom and
 * raises fragment.currentTo so it stays at least offset - 1 above the start. It then rebuilds the
 * end picker's options through buildCurrentOptions and moves the end picker to the position that
 * matches currentTo. The fragment's from, to, offset, currentFrom, currentTo and rightPicker are
 * shared with FilterEndPickerListener, and this method inverts that listener's position formula.
 */
package com.drarerix.app.ui.main;

import android.widget.NumberPicker;

class FilterPickerListener implements NumberPicker.OnValueChangeListener {
    final FilterDialogFragment fragment;
    FilterPickerListener(FilterDialogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        // Position newValue maps to from - 1 + newValue, so position 1 gives from. Position 0 is
        // stored as 0 further down.
        fragment.currentFrom = fragment.from -1 + newValue;
        // With the end picker at 0, currentTo is lifted to the first end value that follows the
        // new start.
        if( fragment.rightPicker.getValue() == 0){
            fragment.currentTo = Math.max(fragment.currentTo, Math.max(fragment.from, fragment.currentFrom) -1 + fragment.offset);
        }
        fragment.currentTo = Math.max(fragment.currentTo, fragment.currentFrom -1 + fragment.offset);
        fragment.currentTo = Math.max(fragment.currentTo, fragment.from -1 + fragment.offset);
        // If even the first end option would pass to, currentTo is pinned to to after the options
        // are rebuilt.
        if( Math.max(fragment.currentFrom, fragment.from) -1 + fragment.offset > fragment.to ){
            // The maximum is dropped to 0 first because NumberPicker rejects displayed values
            // shorter than the current range, and the new option array may be shorter.
            fragment.rightPicker.setMaxValue(0);
            fragment.rightPicker.setDisplayedValues(fragment.buildCurrentOptions());
            fragment.rightPicker.setMaxValue(fragment.currentOptions.length -1);
            fragment.currentTo = fragment.to;
        }else{
            fragment.rightPicker.setMaxValue(0);
            fragment.rightPicker.setDisplayedValues(fragment.buildCurrentOptions());
            fragment.rightPicker.setMaxValue(fragment.currentOptions.length -1);
        }
        // This turns currentTo back into an end-picker position. For example, from 18, currentFrom
        // 20, offset 2 and currentTo 24 give 24 - 20 + 1 - 2 = 3.
        int toValue = fragment.currentTo  - Math.max(fragment.currentFrom, fragment.from) + 1;
        toValue = toValue - fragment.offset;
        if(toValue < 0){
            toValue = 0;
        }
        fragment.rightPicker.setValue(toValue);
        // Zeroing comes last so that the end-position math above still used the real start value.
        if( newValue == 0 ){
            fragment.currentFrom = 0;
        }
        if(toValue == 0){
            fragment.currentTo = 0;
        }
    }
}
