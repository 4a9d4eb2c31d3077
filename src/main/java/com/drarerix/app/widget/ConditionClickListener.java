/*
 * Handles clicks on a condition picker's buttons: either cancel id removes the BaseCondition
 * fragment, and the confirm id first calls onConfirm and then removes it the same way.
 */
package com.drarerix.app.widget;

import android.view.View;

import com.drarerix.app.R;

class ConditionClickListener implements View.OnClickListener {
    final BaseCondition condition;

    ConditionClickListener(BaseCondition basecondition) {
        super();
        condition = basecondition;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.condition_canel:
            case R.id.condition_btn_canel:
                condition.getActivity().getSupportFragmentManager().beginTransaction().remove(
                        condition).commit();
                break;
            case R.id.condition_btn_sure:
                // onConfirm runs before the removal so the subclass still reads its pickers and
                // arguments.
                condition.onConfirm(view);
                condition.getActivity().getSupportFragmentManager().beginTransaction().remove(condition).commit();
                break;
        }
    }
}
