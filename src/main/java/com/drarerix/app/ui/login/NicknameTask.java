/*
 * Runs one of two nickname requests for the first profile step, chosen by the type given to the
 * constructor. Type 1 fetches a random nickname for the gender saved in preferences ("-1" when
 * none) and puts it in the name field. Type 2 submits the fragment's userInfo and, when the server
 * answers "1", replaces the container with the second step. The caller's message is shown in a
 * loading dialog for the duration, and a ToastException becomes a null result whose message is
 * toasted.
 */
package com.drarerix.app.ui.login;

import android.os.AsyncTask;
import android.widget.Toast;

import com.drarerix.app.R;
import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.ToastException;

class NicknameTask extends AsyncTask<String, Void, String> {

	/**
	 * Shown when a request fails. It keeps this default when there is no exception, such as a null
	 * random nickname or a type 2 answer other than "1".
	 */
	String errorMessage = "返回失败";
	
	int type=0;
	
	String nickname=null;
	
	String loadingMessage="加载中...";
	
	final UserWriteinformationFragmentSteepOne fragment;
	
	public NicknameTask(UserWriteinformationFragmentSteepOne fragment,int type,String loadingMessage){
		this.fragment=fragment;
		this.type=type;
		this.loadingMessage=loadingMessage;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.loadingDialog.show(loadingMessage);
	}

	protected String loadNickname(String... params) {
		try {
			// Any type other than 1 or 2 makes no request and returns null, and showNickname then
			// only dismisses the dialog.
			switch (type) {
			case 1:
				nickname=UserService.getRandomNickname(MyApp._perferences().getString("gender", "-1"));
				break;
			case 2:
				nickname=UserService.setnickname(fragment.userInfo);
				break;
			}
		} catch (ToastException e) {
			e.printStackTrace();
			errorMessage = e.getMessage();
			return null;
		}
		return nickname;
	}
	
	protected void showNickname(String result){
		super.onPostExecute(result);
		if (fragment.loadingDialog!=null) {
			fragment.loadingDialog.dismiss();
		}
		
		switch (type) {
		case 1:
			if (result!=null) {
				fragment.nameEdit.setText(result);
			}else {
				Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
			}
			
			break;
			
		case 2:
			// Only the exact answer "1" counts as success. Anything else, including null, falls to
			// the error toast.
			if (result!=null&&"1".equals(result)) {
				Toast.makeText(fragment.getActivity(), "昵称设置成功", Toast.LENGTH_SHORT).show();
				fragment.getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment, new UserWriteinformationFragmentSteepTwo()).commit();

			}else {
				Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
			}
			
			break;

		default:
			break;
		}
		
	}

	@Override
	protected String doInBackground(String... params) {
		return loadNickname(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showNickname(result);
	}

}
