/*
 * Lets the user pick a question class, pick a question within it and edit the question text, then
 * confirm. questionMap maps each class name to a List of Question, the shape parseQuestionMap
 * builds. showCondition opens XunYuanCondition3 pickers, and the picks come back through getItem:
 * ProfileType.Gender.value marks a class pick and ProfileType.Home.value a question pick.
 * selectedClass, questionTexts and questionMap are shared by the lookup methods, so
 * loadQuestionTexts must run for the current class before findQuestion. QuestionReplayTask runs
 * with 3 from initViews, with 1 from onActivityCreated and with 2 on confirm.
 */
package com.drarerix.app.ui.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarerix.app.R;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.model.Question;
import com.drarerix.app.util.DebugLog;
import com.drarerix.app.widget.BaseCondition;
import com.drarerix.app.widget.LoadingDialog;
import com.drarerix.app.widget.MessageDialog;
import com.drarerix.app.widget.MessageUtils;
import com.drarerix.app.widget.SelectionListener;
import com.drarerix.app.widget.XunYuanCondition3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QuetionReplayFragment extends BaseFragment implements View.OnClickListener, SelectionListener {

	private EditText customQuestionEdit;
	private String[] questionTexts;
	private View rootView;
	RelativeLayout questionClassLayout, questionContentLayout;
	private TextView questionClassView, questionContentView, nextButton;
	private RelativeLayout editTextLayout;
	private LinearLayout topStepIcon;

	Question currentQuestion;
	LoadingDialog loadingDialog;

	HashMap questionMap;
	private String selectedClass;
	Question selectedQuestion;
	String customQuestion;
	private boolean classSelected = false;
	boolean initDone = false;

	/**
	 * 根据问题文本查找当前类型下对应的问题
	 * @param questionText
	 */
	private Question findQuestion(String questionText) {
		
		// Matches by position: questionTexts was built by loadQuestionTexts from this same list,
		// so text index i is list index i. Null text or no match returns null; with duplicate
		// texts, the first match wins.
		@SuppressWarnings("unchecked")
		List<Question> questions = (List<Question>) questionMap.get(selectedClass);
		
		if (questionText != null) {

			for (int i = 0; i < this.questionTexts.length; i++) {
				if (questionText.equals(this.questionTexts[i])) {
					return questions.get(i);
				}
			}

		}

		return null;

	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		editTextLayout = (RelativeLayout) rootView.findViewById(R.id.rl_edittext);
		topStepIcon = (LinearLayout) rootView.findViewById(R.id.top_steep_icon);
		nextButton = (TextView) rootView.findViewById(R.id.tv_next_steep_three);
		customQuestionEdit = (EditText) rootView.findViewById(R.id.et_custom_quetion);
		questionClassView = (TextView) rootView.findViewById(R.id.quetion_class);
		questionContentView = (TextView) rootView.findViewById(R.id.quetion_content);
		questionClassLayout = (RelativeLayout) rootView.findViewById(R.id.rl_quetionclass);
		questionContentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_quetioncontent);

		nextButton.setOnClickListener(this);
		editTextLayout.setOnClickListener(this);

		loadingDialog = new LoadingDialog(getActivity());
		topStepIcon.setVisibility(View.GONE);
		nextButton.setText("确定");
		initDone = true;

		// onCreateView runs before onActivityCreated, so this task with 3 starts before the one
		// with 1.
		new QuestionReplayTask(this).execute(3);
	}

	/**
	 * 展示条件选择
	 * @param extras
	 * @param condition
	 */
	private void showCondition(Bundle extras, BaseCondition condition) {

		// Adds the picker over the whole activity content with a back-stack entry, so back removes
		// it. This fragment is passed in as the SelectionListener that receives the picks.
		FragmentManager fManager = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fManager.beginTransaction();
		condition.setIconItem(this);
		condition.setArguments(extras);
		ft.add(android.R.id.content, condition);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	
	/**
	 * Null or empty maps give an empty array. Keys come out in HashMap iteration order, which is
	 * unspecified, so the picker's order need not follow the JSON.
	 */
	String[] getKeys(HashMap map) {
		if (map == null || map.size() == 0) {
			return new String[0];
		}
		
		List<String> keyList = new ArrayList<String>();
		Set<Map.Entry<String, String>> entrySet = map.entrySet();
		
		for (Map.Entry<String, String> entry : entrySet) {
			keyList.add(entry.getKey());
		}

		return keyList.toArray(new String[keyList.size()]);
	}
	
	/**
	 * Each top-level key becomes a class, and its value is parsed as a Question array; for example
	 * {"A":[{…},{…}],"B":[{…}]} yields A mapped to two questions and B to one.
	 */
	final HashMap parseQuestionMap(String json) {
		JSONObject obj = JSON.parseObject(json);

		@SuppressWarnings("rawtypes")
		Iterator it = obj.keySet().iterator();
		HashMap map = new HashMap();

		while (it.hasNext()) {
			String type = (String) it.next();
			List<Question> questions = JSON.parseArray(obj.getString(type), Question.class);
			map.put(type, questions);
		}

		return map;

	}
	/**
	 * 初始化editText
	 */
	final void initEditText() {

			// Needs currentQuestion to be set before the call, since its text is read at once.
			DebugLog.error("initEditext()>>>>>>===", currentQuestion.getQuestion());
			customQuestionEdit.setText(currentQuestion.getQuestion());
	}

	/**
	 * 不进入下一步设置需要设定问题
	 */
	private void showSetQuestionPrompt() {
		MessageDialog dialog = new MessageDialog(getActivity());
		dialog.setMessage("请设置你最关心的问题");
		// Only the left "确定" button has an action; "取消" just closes the dialog.
		dialog.btnLeft("确定", new QuestionReplayClickListener(this));
		dialog.btnRight("取消", null);
		dialog.widthSize((int) (MyApp.screenWidth * 0.8));
		dialog.show();
	}

	private String[] loadQuestionTexts() {
		// Rebuilds and returns questionTexts for selectedClass, replacing the array findQuestion
		// reads; questionMap must hold a list for that class.
		List<Question> questions = (List<Question>) questionMap.get(selectedClass);
		List<String> texts = new ArrayList<String>();
		
		for (Question q : questions) {
			texts.add(q.getQuestion());
		}

		questionTexts = new String[texts.size()];
		questionTexts = texts.toArray(questionTexts);
		return questionTexts;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		new QuestionReplayTask(this).execute(1);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_next_steep_three:// 进入下一步
			
			// Confirm is blocked with a prompt only while both initDone and classSelected are
			// false.
			if (!initDone && !classSelected) {
				showSetQuestionPrompt();
				break;
			}

			// The trimmed text is stored in customQuestion before task 2 starts.
			customQuestion = this.customQuestionEdit.getText().toString().trim();
			closeInputMethod();
			new QuestionReplayTask(this).execute(2);
			break;
		case R.id.rl_quetionclass:

			this.closeInputMethod();
			Bundle classExtras = new Bundle();
			classExtras.putString("title", "问题类型");
			classExtras.putStringArray("values", getKeys(questionMap));
			XunYuanCondition3 classCondition = new XunYuanCondition3();

			// getItem compares params[0] with this flag, which is how a class pick is told apart
			// from a question pick.
			classCondition.setCFlag(ProfileType.Gender.value);
			this.showCondition(classExtras, classCondition);

			break;
		case R.id.rl_quetioncontent:

			// The question list depends on the class, so a class must be chosen first.
			if (selectedClass == null) {
				MessageUtils.makeText("请选择问题类型");
				break;
			}
			
			Bundle questionExtras = new Bundle();
			questionExtras.putString("title", "问题内容");
			questionExtras.putStringArray("values", loadQuestionTexts());
			XunYuanCondition3 questionCondition = new XunYuanCondition3();
			questionCondition.setCFlag(ProfileType.Home.value);
			this.showCondition(questionExtras, questionCondition);

			break;
		case R.id.rl_edittext:
			openInputMethod();
			customQuestionEdit.requestFocus();
		    customQuestionEdit.setSelection(customQuestionEdit.getEditableText().toString().length());//将光标追踪到内容的最后
			break;
		default:
			break;
		}

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root parameters are not applied from a
		// container.
		rootView = inflater.inflate(R.layout.user_write_information_step3, null);
		initViews();
		return rootView;
	}

	public void openInputMethod(){
        View   peekView = getActivity().getWindow().peekDecorView();
        if (peekView != null)
        {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggling shows the keyboard if hidden and hides it if shown; nothing happens before
            // the window has a decor view.
            inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
	public void closeInputMethod(){
        View   peekView = getActivity().getWindow().peekDecorView();
        if (peekView != null)
        {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(peekView.getWindowToken(), 0);
        }
    }
	
	@SuppressLint("NewApi")
	@Override
	public void getItem(String... params) {
		// params holds the flag, the chosen text and its position, and the position is not used. A
		// class pick stores the class, then calls getItem again as a question pick with that
		// class's first text and "0". For example, choosing class "B" with questions ["q1","q2"]
		// shows "q1" and sets selectedQuestion to list item 0.
		int flag = Integer.parseInt(params[0]);
		
		String content = null;
		@SuppressWarnings("unused")
		String position = null;
		
		if (flag == ProfileType.Gender.value) {
			content = params[1];
			position = params[2];

			this.selectedClass = content;
			this.questionClassView.setText(content);
			classSelected = true;
			this.getItem(ProfileType.Home.value + "", loadQuestionTexts()[0], "0");
		} else if (flag == ProfileType.Home.value) {
			content = params[1];
			position = params[2];
			this.selectedQuestion = this.findQuestion(content);
			this.questionContentView.setText(content);
		}

	}

}
