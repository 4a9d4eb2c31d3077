/*
 * Runs question requests for the third profile step, chosen by the first execute argument. Type 1
 * loads the question list, type 2 commits the fragment's custom question with the selected
 * question's id (or null), and type 3 loads the user's current custom question into the fragment.
 * onPostExecute then fills the question UI, leaves the screen, or shows the current question. A
 * progress dialog stays up for the whole request and is dismissed on both success and failure.
 */
package com.drarerix.app.ui.login;

import android.content.Intent;
import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.model.ToastException;
import com.drarerix.app.widget.MessageUtils;

class QuestionTask extends AsyncTask<Integer, Void, Boolean> {
	
	String errorMessage = "";
	
	private String result;
	
	/**
	 * Written from params[0] on the worker thread and read in showData. AsyncTask runs
	 * onPostExecute after doInBackground, so the read sees the value written here.
	 */
	private int type=1;
	
	final UserWriteinformationFragmentSteepThree fragment;
	
	QuestionTask(UserWriteinformationFragmentSteepThree fragment){
		this.fragment=fragment;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.progressDialog.show("加载中。。。");
	}

	protected Boolean loadData(Integer... params) {
        this.type=params[0];
        // Types other than 1 to 3 make no request and still return true, so showData only
        // dismisses the dialog.
        switch (this.type) {
		case 1:
			try {
				result= UserService.getQuestionlist();
			} catch (ToastException e) {
				e.printStackTrace();
				errorMessage = e.getMessage();
				return false;
			}
			break;
			
        case 2:
			try {
				if (fragment.selectedQuestion==null) {
					result=UserService.commitquetion(fragment.customQuestion, null);
				}else {
					result=UserService.commitquetion(fragment.customQuestion, fragment.selectedQuestion.getId());
				}
			} catch (ToastException e) {
				e.printStackTrace();
				errorMessage = e.getMessage();
				return false;
			}
			break;
        case 3:
			try {
				fragment.currentQuestion=UserService.getQuerycustomquestion();
			} catch (ToastException e) {
				e.printStackTrace();
				return false;
			}
			break;
		
		}
		return true;
	}
	
	protected void showData(Boolean ok){
		super.onPostExecute(ok);
		if(ok){
			switch (type) {
			case 1:
				// A null list is still reported as success, but the question UI is left untouched.
				if (result != null) {
					fragment.questionMap=fragment.parseQuestionMap(result);
					fragment.classLayout.setOnClickListener(fragment);
					fragment.contentLayout.setOnClickListener(fragment);
					String[] array=fragment.getKeyArray(fragment.questionMap);
					// Passes the Gender code as the string "1" along with the first key of the
					// parsed map.
					fragment.getItem(UserInfoType.Gender.value+"", array[0],"");
				}
				break;
				
			case 2:
				// In edit mode the screen only closes. Otherwise it opens AnswerQuetionActivity
				// first and then closes.
				if(fragment.editMode){
					fragment.getActivity().finish();
				}else {
					Intent intent=new Intent(fragment.getActivity(),AnswerQuetionActivity.class);
					fragment.startActivity(intent);
					fragment.getActivity().finish();
				}
				
				break;
			case 3:
				if (fragment.currentQuestion!=null) {
					fragment.showCurrentQuestion();
				}
				break;
			default:
				break;
			}
		}else {
			MessageUtils.makeText(errorMessage);
		}
		fragment.progressDialog.dismiss();
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return loadData(params);
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		showData(ok);
	}

}
