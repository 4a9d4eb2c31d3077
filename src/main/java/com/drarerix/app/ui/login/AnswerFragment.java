/*
 * Shows one questionnaire page: the progress, the question text and one tappable row per answer
 * code, then reports the choice to an OnQuetionListener. onActivityCreated reads the arguments and
 * builds the rows. onClick turns a tap into an AnswerRecord, or a skip into a null record, tagged
 * with this page's index so the listener can move on.
 */
package com.drarerix.app.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.app.R;
import com.drarerix.app.base.BaseFragment;
import com.drarerix.app.model.AnswerRecord;
import com.drarerix.app.model.QuestionInfo;
import com.drarerix.app.util.QuestionAnswerLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * One question of the questionnaire (args "me", "page", "size"). Its answers are the code table of
 * the question's slug; a tap or "跳过" goes to the listener.
 */
public class AnswerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set through setOnQuetionListener, or taken from the activity when null. onClick needs it to
     * be non-null.
     */
    private OnQuetionListener quetionListener;
    private QuestionInfo question;
    private int page;

    public void setOnQuetionListener(OnQuetionListener listener) {
        quetionListener = listener;
    }

    @Override
    protected int setViewLayout() {
        return R.layout.answer_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A page restored by the pager has lost its listener; its activity is the listener.
        if (quetionListener == null) {
            // Throws ClassCastException if the host activity does not implement OnQuetionListener.
            quetionListener = (OnQuetionListener) getActivity();
        }
        question = (QuestionInfo) getArguments().getSerializable("me");
        page = getArguments().getInt("page");
        // Progress is shown 1-based: page 0 of 5 reads "1/5".
        int size = getArguments().getInt("size");
        ((TextView) contentView.findViewById(R.id.answer_progress)).setText((page + 1) + "/" + size);
        ((TextView) contentView.findViewById(R.id.answer_question)).setText(question.question);
        contentView.findViewById(R.id.answer_skip).setOnClickListener(this);

        // Codes in number order, e.g. "2" before "10".
        Map answers = QuestionAnswerLookup.getquetionanswer(question.slug);
        // Every code must parse as an integer, or Integer.valueOf throws NumberFormatException
        // during the sort.
        List<String> codes = new ArrayList<String>(answers.keySet());
        Collections.sort(codes, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return Integer.valueOf(lhs).compareTo(Integer.valueOf(rhs));
            }
        });
        LinearLayout answerLayout = (LinearLayout) contentView.findViewById(R.id.answer_list);
        // Clears rows left from an earlier call, so a repeated call does not add them twice.
        answerLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (String code : codes) {
            // With attachToRoot false, the row takes its layout params from answerLayout and is
            // added explicitly below.
            TextView item = (TextView) inflater.inflate(R.layout.answer_item, answerLayout, false);
            item.setText((String) answers.get(code));
            // The tag carries the answer code back to onClick.
            item.setTag(code);
            item.setOnClickListener(this);
            answerLayout.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.answer_skip) {
            // A skip sends no record, but the listener still advances by page.
            quetionListener.getQuetion(false, null, page);
        } else {
            String code = (String) v.getTag();
            // The label is read back from the tapped row, so it is the table's text for that code.
            String label = ((TextView) v).getText().toString();
            quetionListener.getQuetion(true, new AnswerRecord(question.id, question.slug, label, code), page);
        }
    }
}
