/*
 * Lets the user pick a question class, then a question within it, or type a custom question, and
 * submits through QuestionTask. Task 1 starts in onActivityCreated and task 2 on the next button.
 * In edit mode, task 3 starts from initViews. Pickers are XunYuanCondition3 fragments laid over
 * the content view, and their choices return through getItem. Choosing a class also selects that
 * class's first question. questionMap holds, for each class name, a list of questions, as
 * parseQuestionMap builds from JSON.
 */
package com.drarerix.app.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

public class UserWriteinformationFragmentSteepThree extends BaseFragment implements View.OnClickListener, SelectionListener {
    private View rootView;
    private LinearLayout topIconLayout;
    Question currentQuestion;
    LoadingDialog progressDialog;
    /**
     * Set only when page_id is "2"; it lets submit go ahead without a chosen class.
     */
    boolean editMode = false;
    private String pageId;
    private RelativeLayout editLayout;
    private TextView nextButton;
    private EditText customQuestionInput;
    Question selectedQuestion;
    HashMap questionMap;
    /**
     * Question names of the selected class in list order; findQuestionByName depends on index i
     * here matching index i in that class's list.
     */
    private String[] questionNames;
    private TextView classText;
    private TextView contentText;
    String customQuestion;
    private String selectedClass;
    RelativeLayout classLayout;
    RelativeLayout contentLayout;
    /**
     * Set once a class is picked and never cleared here; outside edit mode it gates submit.
     */
    private boolean classChosen = false;

    /**
     * Matches by position: the index of the name in questionNames picks from the selected class's
     * list, so both must come from the same class. A null name or no match gives null, and the
     * first match wins for repeated names.
     */
    private Question findQuestionByName(String question) {
        Question q = null;
        List<Question> customQuestions = (List<Question>) questionMap.get(selectedClass);
        if (question != null) {
            for (int i = 0; i < questionNames.length; i++) {
                if (question.equals(questionNames[i])) {
                    q = customQuestions.get(i);
                    break;
                }
            }
        }
        return q;
    }


    private void initViews() {
        editLayout = (RelativeLayout) rootView.findViewById(R.id.rl_edittext);
        topIconLayout = (LinearLayout) rootView.findViewById(R.id.top_steep_icon);
        nextButton = (TextView) rootView.findViewById(R.id.tv_next_steep_three);
        customQuestionInput = (EditText) rootView.findViewById(R.id.et_custom_quetion);
        classText = (TextView) rootView.findViewById(R.id.quetion_class);
        contentText = (TextView) rootView.findViewById(R.id.quetion_content);
        classLayout = (RelativeLayout) rootView.findViewById(R.id.rl_quetionclass);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_quetioncontent);
        nextButton.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        progressDialog = new LoadingDialog(getActivity());
        // "1" only sets the title. "2" hides the step icons, relabels the button, enables edit
        // mode and runs QuestionTask 3 straight away. Any other value, or none, keeps the
        // defaults.
        if (pageId != null && "1".equals(pageId)) {
            UserRegActivity.titleBar.setTitle("完善资料");
        } else if (pageId != null && "2".equals(pageId)) {
            topIconLayout.setVisibility(View.GONE);
            nextButton.setText("确定");
            editMode = true;
            new QuestionTask(this).execute(3);
        }
    }

    /**
     * Adds the picker over the whole activity content and on the back stack, so Back removes it;
     * this fragment is handed over as its SelectionListener.
     */
    private void showCondition(Bundle bundle, BaseCondition condition) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        condition.setIconItem(this);
        condition.setArguments(bundle);
        transaction.add(android.R.id.content, condition);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Key order follows HashMap iteration, which is unspecified, so classes may not list in JSON
     * order; a null or empty map gives an empty array.
     */
    String[] getKeyArray(HashMap resultMap) {
        if (resultMap == null || resultMap.size() == 0) {
            return new String[0];
        }
        List<String> keys = new ArrayList<String>();
        for (Object object : resultMap.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            keys.add((String) entry.getKey());
        }
        return keys.toArray(new String[keys.size()]);
    }

    /**
     * Each top-level key becomes a class, and its value is parsed as a Question array. For
     * example, {"A":[{…},{…}],"B":[]} maps A to two questions and B to an empty list.
     */
    final HashMap parseQuestionMap(String result) {
        JSONObject resultObject = JSON.parseObject(result);
        Iterator<String> iterator = resultObject.keySet().iterator();
        HashMap map = new HashMap();
        while (iterator.hasNext()) {
            String cls = iterator.next();
            List<Question> list = JSON.parseArray(resultObject.getString(cls), Question.class);
            map.put(cls, list);
        }
        return map;
    }

    final void showCurrentQuestion() {
        DebugLog.error("initEditext()>>>>>>===", currentQuestion.getQuestion());
        customQuestionInput.setText(currentQuestion.getQuestion());
    }


    /**
     * 设置问题弹窗
     */
    private void showSetQuestionDialog() {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.setMessage("请设置你最关心的问题");
        messageDialog.btnLeft("确定", new QuestionClassClickListener(this));
        messageDialog.btnRight("取消", null);
        // The dialog is 80% of the screen width, for example 864 px on a 1080 px screen.
        messageDialog.widthSize((int) (MyApp.screenWidth * 0.8));
        messageDialog.show();
    }

    /**
     * The array is sized exactly, so toArray fills and returns questionNames itself. Caller and
     * field then share one array. selectedClass must be a key of questionMap.
     */
    private String[] buildQuestionNames() {
        List<Question> list = (List<Question>) questionMap.get(selectedClass);
        List<String> quetionList = new ArrayList<String>();
        for (Question q : list) {
            quetionList.add(q.getQuestion());
        }
        questionNames = new String[quetionList.size()];
        return quetionList.toArray(questionNames);
    }

    /**
     * 关闭输入法
     */
    public void closeInputMethod() {
        // peekDecorView is null before the window has its views, and then there is nothing to
        // hide.
        View decorView = getActivity().getWindow().peekDecorView();
        if (decorView != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    decorView.getWindowToken(), 0);
        }
    }

    @Override
    public void getItem(String... values) {
        // values[0] tells which picker answered: the Gender flag means the class picker, the Home
        // flag means the content picker.
        int cFlag = Integer.parseInt(values[0]);
        if (cFlag == UserInfoType.Gender.value) {
            String className = values[1];
            String classCode = values[2];
            selectedClass = className;
            classText.setText(className);
            classChosen = true;
            // Picking a class feeds that class's first question back through the content branch,
            // so the old question never stays selected. For example, a class whose first question
            // is X shows X and selects it.
            getItem(UserInfoType.Home.value + "", buildQuestionNames()[0] + "", "0");
        } else if (cFlag == UserInfoType.Home.value) {
            String questionName = values[1];
            String code = values[2];
            // Null when the name is not in questionNames.
            selectedQuestion = findQuestionByName(questionName);
            contentText.setText(questionName);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView, and so initViews, has already run here, so in edit mode task 3 is started
        // before task 1.
        new QuestionTask(this).execute(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_quetionclass:
                // Closes the keyboard before adding the picker; the list comes from getKeyArray,
                // which is empty while questionMap is null.
                closeInputMethod();
                Bundle bundle = new Bundle();
                bundle.putString("title", "问题类型");
                bundle.putStringArray("values", getKeyArray(questionMap));
                XunYuanCondition3 condition = new XunYuanCondition3();
                condition.setCFlag(UserInfoType.Gender.value);
                showCondition(bundle, condition);
                break;
            case R.id.rl_quetioncontent:
                // The content picker needs a class because buildQuestionNames reads that class's
                // list.
                if (selectedClass == null) {
                    MessageUtils.makeText("请选择问题类型");
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("title", "问题内容");
                    bundle2.putStringArray("values", buildQuestionNames());
                    XunYuanCondition3 condition1 = new XunYuanCondition3();
                    condition1.setCFlag(UserInfoType.Home.value);
                    showCondition(bundle2, condition1);
                }
                break;
            case R.id.rl_edittext:
                openInputMethod();
                customQuestionInput.requestFocus();
                CharSequence charSequence = customQuestionInput.getEditableText();
                // Moves the cursor to the end, so a 12-character text puts it at index 12.
                customQuestionInput.setSelection(charSequence.toString().length());
                break;
            case R.id.tv_next_steep_three:
                // Outside edit mode a class is required: without one the dialog shows and nothing
                // is sent.
                if (!editMode) {
                    if (!classChosen) {
                        showSetQuestionDialog();
                        break;
                    }
                }
                // Stored trimmed in customQuestion before QuestionTask 2 starts, so input of only
                // spaces becomes empty.
                customQuestion = customQuestionInput.getText().toString().trim();
                closeInputMethod();
                new QuestionTask(this).execute(2);

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_write_information_step3, null);
        if (getArguments() != null) {
            // Read before initViews, which branches on it.
            pageId = getArguments().getString("page_id");
        }
        initViews();
        return rootView;
    }

    public void openInputMethod() {
        Window window = getActivity().getWindow();
        View decorView = window.peekDecorView();
        if (decorView != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
