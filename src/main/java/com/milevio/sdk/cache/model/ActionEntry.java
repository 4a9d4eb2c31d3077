/*
 * Holds one item use as id, count, server, level and creation time, and converts it to and from
 * the JSON object kept in an account's "act" array.
 */
package com.milevio.sdk.cache.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One use of an item (onUse).
 */
public class ActionEntry {

    private String itemId;
    private int count;
    private String server;
    private int level;
    private long time;

    public ActionEntry(String itemId, int count, String server, int level) {
        this.itemId = itemId;
        this.count = count;
        this.server = server;
        this.level = level;
        // The time is taken at construction, in epoch milliseconds, instead of being passed in.
        this.time = System.currentTimeMillis();
    }

    ActionEntry(JSONObject json) throws JSONException {
        // Only "id" is required, since getString throws JSONException without it; the other fields
        // fall back to 0 or null.
        this.itemId = json.getString("id");
        this.count = json.optInt("count");
        this.server = json.optString("server", null);
        this.level = json.optInt("level");
        this.time = json.optLong("time");
    }

    JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", itemId);
        json.put("count", count);
        // A null server removes the key in JSONObject.put, so the key is absent in the file and
        // reads back as null through optString's null fallback.
        json.put("server", server);
        json.put("level", level);
        json.put("time", time);
        return json;
    }
}
