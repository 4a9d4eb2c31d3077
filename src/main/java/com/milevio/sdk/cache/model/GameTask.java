/*
 * Holds one task's fields and converts them to and from a JSONObject under the short keys "id",
 * "server", "level", "time", "end", "failed", "state" and "msg". The public constructor stamps the
 * start time from the clock. The package-private JSON pair is the only way to save or rebuild a
 * task, and both sides must use the same keys for a round trip to return the same fields.
 */
package com.milevio.sdk.cache.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One task (mission) of an account: started by onTaskStart, closed by onTaskFinished or
 * onTaskFailed. The start time is the sort key of the task history.
 */
public class GameTask {

    private String taskId;
    private String server;
    private int level;
    private long time;
    private long endTime;
    private boolean failed;
    // 1 = taken back from the saved task history
    private int state;
    private String message;

    public GameTask(String server, String taskId, int level) {
        this.server = server;
        this.taskId = taskId;
        this.level = level;
        // Epoch milliseconds at construction; endTime stays 0 until setEndTime is called.
        this.time = System.currentTimeMillis();
    }

    /**
     * "id" and "time" are read with get and throw JSONException when absent, so an entry without
     * them cannot be rebuilt. The other keys fall back to null, 0 or false.
     */
    GameTask(JSONObject json) throws JSONException {
        this.taskId = json.getString("id");
        this.server = json.optString("server", null);
        this.level = json.optInt("level");
        this.time = json.getLong("time");
        this.endTime = json.optLong("end");
        this.failed = json.optBoolean("failed");
        this.state = json.optInt("state");
        this.message = json.optString("msg", null);
    }

    JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", taskId);
        // org.json drops a key whose value is null, so a null server or message is left out and
        // reads back as null.
        json.put("server", server);
        json.put("level", level);
        json.put("time", time);
        json.put("end", endTime);
        json.put("failed", failed);
        json.put("state", state);
        json.put("msg", message);
        return json;
    }

    public String getTaskId() {
        return taskId;
    }

    public long getTime() {
        return time;
    }

    public String getInfo() {
        return " server=" + server + " level=" + level + " time=" + time + " end=" + endTime
                + " failed=" + failed + " state=" + state + " msg=" + message;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
