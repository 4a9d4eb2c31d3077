/*
 * Serializable holder for one answer's key, text, index and id.
 */
package com.drarerix.app.model;

import java.io.Serializable;

public class AnswerRecord implements Serializable {
	public String answer_key;
	public String answer;
	public String index;
	public String id;

	/**
	 * The arguments come in id, key, answer, index order, which differs from the field order.
	 */
	public AnswerRecord(String id, String answerKey, String answer, String index) {
		this.answer_key = answerKey;
		this.answer = answer;
		this.index = index;
		this.id = id;
	}
	public AnswerRecord(){
		
	}
}
