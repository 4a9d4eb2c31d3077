/*
 * Parses one tag category into its type, its display name and a list of TagItem objects.
 */
package com.drarerix.app.model;

import android.content.Context;

import com.drarerix.app.base.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagGroup implements Serializable {

	public String type;
	public String type_name;
	public List tags = new ArrayList();

	public TagGroup(JsonObjectWrapper data) {
		this.type = data.objectForKey("type").stringValue();
		this.type_name = data.objectForKey("type_name").stringValue();

		JsonArrayWrapper value = data.objectForKey("tags").arrayValue();
		if (value != null) {
			
			
			// Saves the raw JSON of the tags array in the UserTag preferences under this group's
			// type before the items are parsed. Each parse replaces any earlier copy for the same
			// type.
			MyApp.getAppContext().getSharedPreferences("UserTag", Context.MODE_PRIVATE).edit().putString(type, value.toString()).apply();
			
			for (int i = 0; i < value.length(); ++i) {
				JsonObjectWrapper tag_data = value.objectAtIndex(i).dictionaryValue();
				TagItem item = new TagItem(tag_data);
				this.tags.add(item);
			}
		}
	}

}
