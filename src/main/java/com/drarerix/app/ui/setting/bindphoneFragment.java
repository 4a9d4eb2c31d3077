/*
 * One phone-and-code form used in two modes, picked by the SETING_PAGE argument. Mode 1 binds a
 * phone: it sends a bind code, then confirms with the code. Mode 2 recovers a password: it sends a
 * reset code, then logs in with phone and code. The fragment stores phoneNumber and authCode in
 * fields that BindPhoneTask reads in the background. BindPhoneTask starts countDownTimer once a
 * code is sent, and CodeCountDownTimer updates checkCodeButton.
 */
package com.drarerix.app.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.ui.login.LoginActivity;
import com.drarerix.app.util.StringValidator;
import com.drarerix.app.widget.ClearEditText;
import com.drarerix.app.widget.MessageUtils;

public class bindphoneFragment extends BaseFragment implements OnClickListener {
	private TextView loginButton;
	CodeCountDownTimer countDownTimer;
	private ClearEditText phoneInput;
	private TextView authCodeInput;
	TextView checkCodeButton;
	/**
	 * Read from the input in submit just before a task starts, since BindPhoneTask reads this
	 * field.
	 */
	String authCode;
	// 1: bind phone, 2: recover password
	private int settingPage = -1;
	/**
	 * Must be set before a task is executed, because the task reads it on its worker thread.
	 */
	String phoneNumber = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		contentView = inflater.inflate(R.layout.bind_fragment, container, false);
		// getArguments must not be null: the fragment has to be created with an arguments bundle.
		settingPage = getArguments().getInt("SETING_PAGE", -1);
		return contentView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		initViews();
		initCountDownTimer();
	}

	private void initViews(){
		checkCodeButton = (TextView) findView(R.id.check_code_btn);
		checkCodeButton.setOnClickListener(this);
		
		phoneInput = (ClearEditText)findView(R.id.phone_number);
		phoneInput.requestFocus();
		authCodeInput = (TextView)findView(R.id.input_auth);
		
		loginButton = (TextView)findView(R.id.login_btn);
		loginButton.setOnClickListener(this);
		
		// Only mode 2 changes LoginActivity's static title bar, so that bar must exist while this
		// fragment is shown.
		if(settingPage == 2){
			LoginActivity.titleBar.setTitle("找回密码");
			LoginActivity.titleBar.showAsUpEnable(true);
			LoginActivity.titleBar.backEnable(true);
		}
		final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks for the keyboard right after phoneInput takes focus, so typing goes straight into
		// the number field.
		imm.showSoftInput(phoneInput, 0);
	}
	
	private View findView(int id) {
		return contentView.findViewById(id);
	}
	
	private void initCountDownTimer() {
		// Runs 36000 ms with a tick every 1000 ms, so the button stays locked for about 36 seconds
		// after a code is sent.
		countDownTimer = new CodeCountDownTimer(this, 36000, 1000);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.check_code_btn:
				// The trimmed number must pass StringValidator before any request. Otherwise only
				// a toast appears.
				if (StringValidator.isPhoneNumber(phoneInput.getText().toString().trim())) {
					if(settingPage == 2){
						phoneNumber = phoneInput.getText().toString().trim();

						BindPhoneTask resetPswTask = new BindPhoneTask(this);
						// BindPhoneTask starts the timer once the code is sent.
						resetPswTask.execute(3);
					}else if(settingPage == 1){
						phoneNumber = phoneInput.getText().toString().trim();

						BindPhoneTask phoneTask = new BindPhoneTask(this);
						phoneTask.execute(1);
					}
					// Enabled as soon as the number is valid, before the code request has finished
					// or even if it fails.
					loginButton.setEnabled(true);
				} else {
					MessageUtils.makeText("请输入正确手机号");
				}
				break;
			
			case R.id.login_btn:
				if(settingPage == 2){
					submit(2);
				}else if(settingPage == 1){
					submit(1);
				}
				break;
			
			default:
				break;
		}
	}
    /**
     * Step 2 re-reads the phone and needs both fields non-empty before running action 4. Step 1
     * checks only the code, then runs action 2 with the phoneNumber stored at the last get-code
     * tap, which is "" if none happened.
     */
    private void submit(int step) {
    	switch (step) {
        case 2: {
        	authCode = authCodeInput.getText().toString().trim();
        	phoneNumber = phoneInput.getText().toString().trim();
        	if(phoneNumber.equals("")){
        		MessageUtils.makeText("请输入手机号");
        		return;
        	}
        	if (authCode.equals(""))
        		MessageUtils.makeText("请输入正确验证码");
        	else {
        		BindPhoneTask task = new BindPhoneTask(this);
        		task.execute(4);
        		return;
        	}
        	break;
        }
        case 1: {
        	authCode = authCodeInput.getText().toString().trim();
        	if(authCode.equals("")){
        	  MessageUtils.makeText("请输入正确验证码");
        	  
        	}else {
        		BindPhoneTask task = new BindPhoneTask(this);
          	    task.execute(2);
          	    return;}
        	break;
        }
    	}
    }

	@Override
	public void onPause() {
		// The cast requires a BaseActivity host. Closing the keyboard here keeps it from staying
		// open once the page is no longer active.
		super.onPause();
		((BaseActivity) getActivity()).closeInputMethod();
	}

}
