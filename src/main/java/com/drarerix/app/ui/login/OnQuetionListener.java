/*
 * Callback for reporting whether a question was answered, with its record and a count.
 */
package com.drarerix.app.ui.login;

import com.drarerix.app.model.AnswerRecord;

public interface OnQuetionListener {
    public void getQuetion(boolean isAnswer, AnswerRecord record, int count);
}
