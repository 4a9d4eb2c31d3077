/*
 * Reads a search reason and turns each entry of the users object into a UserProfile.
 */
package com.drarerix.app.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class UserSearchResult implements Serializable {
	public String reason;
	public List list = new ArrayList();

	public UserSearchResult(JsonObjectWrapper data) {
		this.reason = data.objectForKey("reason").stringValue();

		// users is read back as JSON text and parsed again. The keys are dropped and only the
		// values become list entries, in the parsed object's key order.
		JSONObject value = JSON
				.parseObject(data.objectForKey("users").stringValue());
		Set set = value.keySet();

		for (Object aSet : set) {
			String key = (String) aSet;
			JSONObject json = value.getJSONObject(key);
			JsonObjectWrapper wrapper = new JsonObjectWrapper(json);
			UserProfile user = new UserProfile(wrapper);

			this.list.add(user);
		}
	}
}
