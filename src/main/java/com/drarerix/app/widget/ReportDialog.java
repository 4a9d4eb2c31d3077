/*
 * Dialog fragment for reporting a user. onCreate needs an arguments bundle holding the target's
 * id, and onCreateView needs every child of R.id.report_reasons to be a CheckBox, since each is
 * cast and given one shared ReportCheckListener. The fields are package-visible so that
 * ReportCheckListener and ReportTask, which receive this fragment, can reach them.
 */
package com.drarerix.app.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drarerix.app.R;

import java.util.Collection;
import java.util.TreeSet;

/**
 * 举报对话框
 * The argument USER_ID_KEY names the reported user. Each reason CheckBox carries its key as tag;
 * confirm sends the checked keys comma-joined, or only closes the dialog when none is checked.
 */
public class ReportDialog extends DialogFragment implements View.OnClickListener {
	public static final String USER_ID_KEY = "user_id";

	/**
	 * A TreeSet keeps each reason once and joins them in sorted order whatever order they were
	 * ticked in: ticking "b" then "a" sends "a,b".
	 */
	Collection<String> selectedReasons = new TreeSet<>();
	TextView confirmButton;
	String reportTarget;
	String reportContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
		// getArguments() returns null when the dialog was created without arguments, and this line
		// then throws.
		reportTarget = getArguments().getString(USER_ID_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.report_dialog, container, false);
		ViewGroup reasons = (ViewGroup) view.findViewById(R.id.report_reasons);
		ReportCheckListener checkListener = new ReportCheckListener(this);
		for (int i = 0; i < reasons.getChildCount(); i++) {
			((CheckBox) reasons.getChildAt(i)).setOnCheckedChangeListener(checkListener);
		}
		confirmButton = (TextView) view.findViewById(R.id.report_confirm);
		confirmButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (selectedReasons.isEmpty()) {
			dismiss();
			return;
		}
		// Stored in a field because ReportTask receives only this fragment and the number, so it
		// reads the text from here.
		reportContent = TextUtils.join(",", selectedReasons);
		new ReportTask(this).execute(6);
	}
}
