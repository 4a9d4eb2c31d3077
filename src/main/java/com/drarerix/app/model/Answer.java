/*
 * Reads an answer's id, text and index from a JSON object, and each missing key becomes an empty
 * string.
 */
package com.drarerix.app.model;

public class Answer {
	public String id;
	public String answer;
	public String index;

	public Answer(JsonObjectWrapper data) {
		this.id = data.objectForKey("id").stringValue();
		this.answer = data.objectForKey("answer").stringValue();
		this.index = data.objectForKey("index").stringValue();
	}
}
