/*
 * Serializable tag entry holding an id and the tag text, either read from JSON or left null by the
 * no-arg constructor.
 */
package com.drarerix.app.model;

import java.io.Serializable;

public class TagItem implements Serializable {

	private static final long serialVersionUID = -112345887432355532L;
	public String id;
	public String tag;

	public TagItem() {
	}

	public TagItem(JsonObjectWrapper data) {
		this.id = data.objectForKey("id").stringValue();
		this.tag = data.objectForKey("tag").stringValue();
	}

}
