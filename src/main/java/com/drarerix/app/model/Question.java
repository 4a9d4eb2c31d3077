/*
 * Serializable question record with an id, an owner uid, the question text and a status, all
 * filled through setters and null until set.
 */
package com.drarerix.app.model;

import java.io.Serializable;

public class Question implements Serializable {
	private String id;
	private String uid;
	private String question;
	private String status;

	public String getId() {
		return id;
	}

	public String getQuestion() {
		return question;
	}

	public String getStatus() {
		return status;
	}

	public String getUid() {
		return uid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Prints only the id and the question text and leaves out uid and status.
	 */
	@Override
	public String toString() {
		return "Question{" + "id='" + id + '\'' + ", question='" + question
				+ '\'' + '}';
	}
}
