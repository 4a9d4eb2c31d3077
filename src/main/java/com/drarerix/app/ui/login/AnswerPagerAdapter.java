/*
 * Feeds the answer-question pager one AnswerFragment per entry of the activity's answerList, which
 * it reads each time for both the page count and the page contents. Each fragment gets the
 * question under "me", its zero-based index under "page" and the list size under "size". The
 * activity is set as its question listener, so answers come back to the activity.
 */
package com.drarerix.app.ui.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.drarerix.app.model.QuestionInfo;

class AnswerPagerAdapter extends FragmentPagerAdapter {
    /**
     * Owning activity, which also receives the answers; its answerList must be set before the
     * pager first asks for a count.
     */
    final AnswerQuetionActivity activity;

    public AnswerPagerAdapter(AnswerQuetionActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return activity.answerList.size();
    }

    @Override
    public Fragment getItem(int position) {
        QuestionInfo question = activity.answerList.get(position);
        AnswerFragment answerFragment = new AnswerFragment();
        answerFragment.setOnQuetionListener(activity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("me", question);
        bundle.putInt("page", position);
        bundle.putInt("size", activity.answerList.size());
        answerFragment.setArguments(bundle);
        return answerFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
