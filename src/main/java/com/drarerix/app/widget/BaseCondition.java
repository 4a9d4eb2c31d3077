/*
 * Hosts up to three number pickers from the condition_picker layout and leaves filling them to
 * subclasses. onActivityCreated binds the pickers from contentView, sends the close area and both
 * buttons to one ConditionClickListener, then calls onPickersReady. onResume makes the root view
 * focusable and attaches the back-key listener. The caller fills iconItem and cFlag through plain
 * setters; both listeners are given this fragment.
 */
package com.drarerix.app.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseFragment;

/**
 * Picker fragment laid over the activity content. Subclasses fill the pickers in onPickersReady
 * and report the choice to iconItem in onConfirm, which runs when the sure button is clicked.
 */
public class BaseCondition extends BaseFragment {

	protected NumberPicker pickerOne, pickerTwo, pickerThree;

	protected SelectionListener iconItem;

	// Sent back as the first string of getItem, so the listener knows which field was picked.
	private int cFlag;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		pickerOne = (NumberPicker) contentView.findViewById(R.id.condition_picker_left);
		pickerTwo = (NumberPicker) contentView.findViewById(R.id.condition_picker_right);
		// pickerThree starts GONE; the single-column picker shows it.
		pickerThree = (NumberPicker) contentView.findViewById(R.id.condition_picker_single);
		// Keeps the soft keyboard from opening on the pickers' text fields.
		pickerOne.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		pickerTwo.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		pickerThree.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		// One listener instance, given this fragment, serves the close area and both buttons.
		ConditionClickListener listener = new ConditionClickListener(this);
		contentView.findViewById(R.id.condition_canel).setOnClickListener(listener);
		contentView.findViewById(R.id.condition_btn_canel).setOnClickListener(listener);
		contentView.findViewById(R.id.condition_btn_sure).setOnClickListener(listener);

		// Runs last so subclasses can rely on all three pickers being bound.
		onPickersReady();
	}

	@Override
	protected int setViewLayout() {
		return R.layout.condition_picker;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The view must hold focus so the key listener gets the back key.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		// A new key listener is made on every resume; setOnKeyListener replaces the one set
		// before.
		getView().setOnKeyListener(new BaseConditionKeyListener(this));
	}

	/**
	 * Runs at the end of onActivityCreated, once the pickers are bound.
	 */
	protected void onPickersReady() {
	}

	/**
	 * Runs when the sure button is clicked, before the fragment is removed.
	 */
	protected void onConfirm(View v) {
	}

	/**
	 * Receives the picked values; it stays null until set, so onConfirm code that reports to it
	 * needs it set first.
	 */
	public void setIconItem(SelectionListener iconItem) {
		this.iconItem = iconItem;
	}

	public void setCFlag(int cFlag) {
		this.cFlag = cFlag;
	}

	public int getCFlag() {
		return cFlag;
	}

}
