/*
 * Adds a price to the superclass's entry and carries it through the JSON round trip under "price",
 * which reads back as 0 when absent.
 */
package com.milevio.sdk.cache.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase of an item (onPurchase): an item entry with its price.
 */
public class RecordEntry extends ActionEntry {

    private int price;

    public RecordEntry(String itemId, int price, int count, String server, int level) {
        super(itemId, count, server, level);
        this.price = price;
    }

    RecordEntry(JSONObject json) throws JSONException {
        super(json);
        this.price = json.optInt("price");
    }

    @Override
    JSONObject toJSONObject() throws JSONException {
        // put returns the same object, so the price joins the superclass's keys.
        return super.toJSONObject().put("price", price);
    }
}
