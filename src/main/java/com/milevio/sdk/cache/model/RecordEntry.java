package com.milevio.sdk.cache.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase of an item (onPurchase).
 */
public class RecordEntry {

    private String itemId;
    private int price;
    private int count;
    private String server;
    private int level;
    private long time;

    public RecordEntry(String itemId, int price, int count, String server, int level) {
        this.itemId = itemId;
        this.price = price;
        this.count = count;
        this.server = server;
        this.level = level;
        this.time = System.currentTimeMillis();
    }

    RecordEntry(JSONObject json) throws JSONException {
        this.itemId = json.getString("id");
        this.price = json.optInt("price");
        this.count = json.optInt("count");
        this.server = json.optString("server", null);
        this.level = json.optInt("level");
        this.time = json.optLong("time");
    }

    JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", itemId);
        json.put("price", price);
        json.put("count", count);
        json.put("server", server);
        json.put("level", level);
        json.put("time", time);
        return json;
    }
}
