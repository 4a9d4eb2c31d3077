/*
 * Builds a question with its owner id, the asking user's profile when present, and a list of
 * Answer objects parsed from the answers array.
 */
package com.drarerix.app.model;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetail {
	public String id;
	public String question;
	public String ownerId;
	public UserProfile user;
	public List answers = new ArrayList();

	public QuestionDetail(JsonObjectWrapper data) {
		this.id = data.objectForKey("id").stringValue();
		this.question = data.objectForKey("question").stringValue();
		this.ownerId = data.objectForKey("owner_id").stringValue();

		JsonObjectWrapper user = data.objectForKey("user").dictionaryValue();
		// user is left null when the JSON has no user object.
		if (user != null)
			this.user = new UserProfile(user);

		JsonArrayWrapper answers = data.objectForKey("answers").arrayValue();
		if (answers != null)
			for (int i = 0; i < answers.length(); i++) {
				// Each element is expected to be an object. A missing answers array leaves the
				// list empty.
				JsonObjectWrapper answer = answers.objectAtIndex(i)
						.dictionaryValue();
				Answer a = new Answer(answer);
				this.answers.add(a);
			}
	}
}
