/*
 * Runs the questionnaire. AnswerQuetionTask with 1 loads the questions, initViewPage puts them in
 * a pager, and each page reports back through getQuetion. Answers are split by key into profile
 * records and tag items. After the last page, each non-empty list is saved by task 2 or 3, and
 * LoadProfileTask starts.
 */
package com.drarerix.app.ui.login;

import android.os.Bundle;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseActivity;
import com.drarerix.app.model.AnswerRecord;
import com.drarerix.app.model.QuestionInfo;
import com.drarerix.app.model.TagItem;
import com.drarerix.app.util.MainViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷: one AnswerFragment per question of qa/randomquestions. The answers are saved at the end
 * (AnswerQuetionTask 2 and 3), then LoadProfileTask opens MainActivity.
 */
public class AnswerQuetionActivity extends BaseActivity implements OnQuetionListener {
    /**
     * The questions in page order; its size decides when getQuetion stops moving to the next page.
     */
    List<QuestionInfo> answerList = new ArrayList<QuestionInfo>();
    /**
     * AnswerRecords saved as profile fields.
     */
    ArrayList selectedAnswers = new ArrayList();
    /**
     * TagItems of the "feature" and "interest" questions, saved as tags.
     */
    List specialAnswers = new ArrayList();
    private MainViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_quetion_activity);
        getToolbarLayout().setTitle("完善资料");
        viewPager = (MainViewPager) findViewById(R.id.answer_pager);
        new AnswerQuetionTask(this).execute(1);
    }

    final void initViewPage(List list) {
        viewPager.setAdapter(new AnswerPagerAdapter(this, getSupportFragmentManager()));
    }

    /**
     * Called by the page at position count: with its answer, or with isAnswer false when skipped.
     * After the last page the answers are saved; the tasks run one after another.
     */
    @Override
    public void getQuetion(boolean isAnswer, AnswerRecord record, int count) {
        if (isAnswer && record != null) {
            if ("feature".equals(record.answer_key) || "interest".equals(record.answer_key)) {
                TagItem tag = new TagItem();
                // For tags, the record's index becomes the tag id and its answer label becomes the
                // tag text.
                tag.id = record.index;
                tag.tag = record.answer;
                specialAnswers.add(tag);
            } else {
                selectedAnswers.add(record);
            }
        }
        // Example: with 5 questions, page 3 moves to page 4, and page 4 (the last) starts saving.
        if (count + 1 < answerList.size()) {
            viewPager.setCurrentItem(count + 1);
        } else {
            activityHelper.show("正在保存...");
            // An empty list skips its save task, so a run where every question was skipped goes
            // straight to LoadProfileTask.
            if (selectedAnswers.size() > 0) {
                new AnswerQuetionTask(this).execute(2);
            }
            if (specialAnswers.size() > 0) {
                new AnswerQuetionTask(this).execute(3);
            }
            new LoadProfileTask(this).execute();
        }
    }

    @Override
    protected void onDestroy() {
        // The "正在保存..." dialog may still be showing when the activity ends.
        activityHelper.dismiss();
        // 注册到问卷为止
        UserRegActivity.firstStep = false;
        super.onDestroy();
    }
}
