/*
 * Question summary read from JSON: the id, the text, the slug and, when a user object is present,
 * the owner's profile; otherwise owner stays null.
 */
package com.drarerix.app.model;

import java.io.Serializable;

public class QuestionInfo implements Serializable {
	public String id;
	public String question;
	public String slug;
	public UserProfile owner;

	public QuestionInfo(JsonObjectWrapper data) {
		this.id = data.objectForKey("id").stringValue();
		this.question = data.objectForKey("question").stringValue();
		this.slug = data.objectForKey("slug").stringValue();

		JsonObjectWrapper owner = data.objectForKey("user").dictionaryValue();
		if (owner != null)
			this.owner = new UserProfile(owner);
	}
}
