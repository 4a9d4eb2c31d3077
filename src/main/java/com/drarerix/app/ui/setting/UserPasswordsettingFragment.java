/*
 * Password page shown in BindPhoneActivity. It shows the account and the saved password from
 * preferences, checks a new password typed by the user, and hands it to PasswordUpdateTask. It
 * sets its title through BindPhoneActivity's static titleBar, so that bar must already exist.
 */
package com.drarerix.app.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.widget.LoadingDialog;
import com.drarerix.app.widget.MessageUtils;

public class UserPasswordsettingFragment extends BaseFragment implements OnClickListener {
	private TextView accountText;
	private TextView passwordText;
	private EditText newPasswordInput;
	private String newPassword;
	/**
	 * Created with the view in onCreateView, and package-visible.
	 */
	LoadingDialog loadingDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		contentView = inflater.inflate(R.layout.setting_userinformation, container, false);
		loadingDialog = new LoadingDialog(getActivity());
		return contentView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		// initViews must run first, because loadUserInfo writes into the text views it looks up.
		initViews();
		loadUserInfo();
		BindPhoneActivity.titleBar.setTitle("修改密码");
	}
	
	private void initViews(){
		accountText = (TextView)contentView.findViewById(R.id.tv_account);
		passwordText = (TextView)contentView.findViewById(R.id.tv_password);
		newPasswordInput = (EditText)contentView.findViewById(R.id.login_new_pwd);
		findView(R.id.commit_btn).setOnClickListener(this);
	}
	
	private View findView(int id) {
		return contentView.findViewById(id);
	}
	
	private void loadUserInfo(){
		String account = MyApp._perferences().getString("acount_id", "");
		String password = MyApp._perferences().getString("password", "");
		accountText.setText(account);
		Bundle args =  getArguments();
		// When arguments exist, the saved password is never filled in, and HINT_PWD "1" also hides
		// its row and divider. Without arguments, the stored password is shown.
		if(args != null){
			String hint_pwd = args.getString("HINT_PWD");
			if("1".equals(hint_pwd)){
				findView(R.id.ll_show_pwd).setVisibility(View.GONE);
				findView(R.id.psw_bottom_line).setVisibility(View.GONE);
			}
		}else{
			passwordText.setText(password);
		}
	}
	

    private void submitPassword(int style){
    	// Only style 1 validates. Any other style passes whatever newPassword already holds.
    	if(style == 1){
    		newPassword = newPasswordInput.getText().toString().trim();
    		if(newPassword.equals("")){
    			MessageUtils.makeText("请输入新密码");
    			return;
    		}else if(newPassword.length()<6){
    			MessageUtils.makeText("密码不能小于6位");
    			return;  
    		}
    	}
    	
    	PasswordUpdateTask task = new PasswordUpdateTask(this, newPassword);
    	// execute runs the task on AsyncTask's default serial executor.
    	task.execute(1);
    }
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.commit_btn:
				submitPassword(1);
				break;
			default:
				break;
		}
	}
}
