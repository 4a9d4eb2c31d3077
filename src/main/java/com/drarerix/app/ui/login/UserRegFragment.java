/*
 * The first registration page: an age picker and two gender buttons. The picker's value is an
 * index into ageLabels. PickerScrollListener, UserRegClickListener and GenderClickListener each
 * hold this fragment, and the gender listeners also carry the code "1" or "2".
 */
package com.drarerix.app.ui.login;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册第一步: pick an age, then tap a gender to register (GenderClickListener, UserRegTask).
 */
public class UserRegFragment extends BaseFragment {
    /**
     * Indexed by the picker value. Entry 0 is empty: no age chosen yet.
     */
    List<String> ageLabels;
    NumberPicker agePicker;
    LoadingDialog loadingDialog;

    @Override
    protected int setViewLayout() {
        return R.layout.user_reg_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingDialog = new LoadingDialog(getActivity());
        ageLabels = new ArrayList<String>();
        ageLabels.add("");
        // Entries 1 to 63 hold ages 18 to 80, so picker value v means age v + 17: value 1 is 18岁
        // and value 63 is 80岁.
        for (int age = 18; age <= 80; age++) {
            ageLabels.add(age + "岁");
        }
        String[] shown = ageLabels.toArray(new String[ageLabels.size()]);
        // Only the displayed copy says 请选择; ageLabels keeps the empty entry for value 0.
        shown[0] = "请选择";
        agePicker = (NumberPicker) contentView.findViewById(R.id.reg_age_picker);
        agePicker.setMinValue(0);
        agePicker.setMaxValue(ageLabels.size() - 1);
        agePicker.setDisplayedValues(shown);
        // Wrapping is off, so scrolling past 80岁 never lands back on 请选择.
        agePicker.setWrapSelectorWheel(false);
        // Blocks focus on the picker's inner text field, so the keyboard does not open and values
        // cannot be typed in.
        agePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        agePicker.setOnScrollListener(new PickerScrollListener(this));
        // Taps on the page itself must not reach the views below it.
        contentView.setOnClickListener(new UserRegClickListener(this));
        contentView.findViewById(R.id.reg_gender_boy).setOnClickListener(new GenderClickListener(this, "1"));
        contentView.findViewById(R.id.reg_gender_girl).setOnClickListener(new GenderClickListener(this, "2"));
    }
}
