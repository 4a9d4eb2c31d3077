// Stand-in for the app's backend (HTTP API and chat server); not part of the app.
package com.drarerix.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend: one member as the stand-in keeps it. The plain profile fields
 * are kept under the names of the app's user object (model/UserDetail); {@link Api#json} adds the
 * computed parts.
 */
final class User {

	/** Code fields: "0" means not filled in. */
	static final String[] CODE_FIELDS = {"constellation_id", "height", "weight", "bloodtype", "wedlock", "education",
			"income", "work_id", "nation_id", "house_status", "charm_body", "love_at_distance", "hobby_type",
			"live_parent", "need_child", "intimacy", "seeking_marry", "living_province_id", "living_city_id",
			"origin_province_id", "origin_city_id"};
	static final String[] TEXT_FIELDS = {"nickname", "qq", "weixin", "introduction", "graduate_school", "birthday"};
	static final String[] MATCH_FIELDS = {"age_begin", "age_end", "height_begin", "height_end", "living_province_id",
			"living_city_id", "origin_province_id", "origin_city_id", "education", "income", "house_status", "wedlock",
			"idcard_authed"};
	static final String[] NOTICE_FIELDS = {"disturb", "pm", "wish", "like", "seeme"};

	final String uid;
	final Map<String, String> fields = new LinkedHashMap<>();
	final Map<String, String> match = new LinkedHashMap<>();
	final Map<String, String> notice = new LinkedHashMap<>();
	/** {id, url}, in upload order. */
	final List<String[]> photos = new ArrayList<>();
	/** The photo set as avatar; while none is (or it was deleted), the first photo. */
	String[] avatar;
	final Set<String> tagIds = new LinkedHashSet<>();
	String salt, hash, token, xmppPassword, mobile = "";
	String realnameStatus = "";
	long regtime, lastvisit, vipExpire, vipDay, visitorsSeen;
	int bean;
	JSONObject question;

	User(String uid, String gender, int year) {
		this.uid = uid;
		fields.put("username", uid);
		fields.put("gender", gender);
		fields.put("year", String.valueOf(year));
		for (String f : TEXT_FIELDS)
			fields.put(f, "");
		for (String f : CODE_FIELDS)
			fields.put(f, "0");
		fields.put("lat", "");
		fields.put("lon", "");
		for (String f : MATCH_FIELDS)
			match.put(f, "0");
		for (String f : NOTICE_FIELDS)
			notice.put(f, "disturb".equals(f) ? "0" : "1");
	}

	String f(String name) {
		String v = fields.get(name);
		return v == null ? "" : v;
	}

	int num(String name) {
		try {
			return Integer.parseInt(f(name));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	boolean filled(String name) {
		return !f(name).isEmpty() && !"0".equals(f(name));
	}
}
