/*
 * Serializable tag description read from JSON: a tag id, a name and a type, each an empty string
 * when its key is missing.
 */
package com.drarerix.app.model;

import java.io.Serializable;

public class TagDetail implements Serializable {

	private static final long serialVersionUID = -112345887432355532L;
	public String tag_id;
	public String name;
	public String type;

	public TagDetail() {
	}

	public TagDetail(JsonObjectWrapper data) {
		this.tag_id = data.objectForKey("tag_id").stringValue();
		this.name = data.objectForKey("name").stringValue();
		this.type = data.objectForKey("type").stringValue();
	}

}
