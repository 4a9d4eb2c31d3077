/*
 * Holds one recharge order and converts it to and from a JSONObject with the keys "id", "iap",
 * "amount", "virtual", "channel", "server", "level", "time", "status" and "charged". The public
 * constructor stamps the creation time. Only code in this package can save or rebuild a record
 * through the JSON pair, and the keys must match on both sides.
 */
package com.milevio.sdk.cache.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recharge order: made by onRechargeRequest, marked charged by onRechargeSuccess.
 */
public class LogRecord {

    private String orderId;
    private String iapId;
    private double amount;
    private int virtualAmount;
    private int payChannel;
    private String server;
    private int level;
    private long time;
    // 1 = taken back from the saved records
    private int status;
    // 1 = the recharge succeeded
    private int charged;

    public LogRecord(String orderId, String iapId, double amount, int virtualAmount, int payChannel,
                     String server, int level) {
        this.orderId = orderId;
        this.iapId = iapId;
        this.amount = amount;
        this.virtualAmount = virtualAmount;
        this.payChannel = payChannel;
        this.server = server;
        this.level = level;
        // Creation time in epoch milliseconds; status and charged start at 0.
        this.time = System.currentTimeMillis();
    }

    /**
     * Only "id" is required and throws JSONException when absent. optDouble gives NaN for a
     * missing "amount", while the other numbers default to 0 and the strings to null.
     */
    LogRecord(JSONObject json) throws JSONException {
        this.orderId = json.getString("id");
        this.iapId = json.optString("iap", null);
        this.amount = json.optDouble("amount");
        this.virtualAmount = json.optInt("virtual");
        this.payChannel = json.optInt("channel");
        this.server = json.optString("server", null);
        this.level = json.optInt("level");
        this.time = json.optLong("time");
        this.status = json.optInt("status");
        this.charged = json.optInt("charged");
    }

    JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        // A null iapId or server leaves its key out, and the JSON constructor reads that back as
        // null.
        json.put("id", orderId);
        json.put("iap", iapId);
        json.put("amount", amount);
        json.put("virtual", virtualAmount);
        json.put("channel", payChannel);
        json.put("server", server);
        json.put("level", level);
        json.put("time", time);
        json.put("status", status);
        json.put("charged", charged);
        return json;
    }

    public String getId() {
        return orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCharged(int charged) {
        this.charged = charged;
    }
}
