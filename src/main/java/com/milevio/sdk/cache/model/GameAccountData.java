/*
 * The four lists hold the account's events in the order they were added. putTask and getTask
 * search tasks from the end, so when an id repeats the latest entry wins, and addCharge keeps one
 * entry per order id. The JSON constructor reads back the same keys toJSONObject writes
 * (accountid, name, type, age, gender, level, server, leveltime, tsk, rcd, act and chg), so a
 * saved object loads as the same data; toJSONObject also writes appkey, which the constructor does
 * not read.
 */
package com.milevio.sdk.cache.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything kept for one account of one appKey: its profile (id, name, type, age, gender, level,
 * server) and the tasks, purchases, item uses and recharges recorded for it. It is written to and
 * read back from the appKey's cache file as one JSON object.
 */
public class GameAccountData {

    private String accountId;
    private String accountName;
    private int accountType;
    private int age;
    private int gender;
    private int level;
    private String server;
    private long levelTime;

    /**
     * The lists start empty, so a new account, or one read from JSON without some array, can be
     * added to at once.
     */
    private List<GameTask> tasks = new ArrayList<GameTask>();
    private List<RecordEntry> records = new ArrayList<RecordEntry>();
    private List<ActionEntry> actions = new ArrayList<ActionEntry>();
    private List<LogRecord> charges = new ArrayList<LogRecord>();

    public GameAccountData() {
    }

    public GameAccountData(JSONObject json) throws JSONException {
        // Missing keys give null strings and zero numbers instead of failing, so partial objects
        // still load; only a non-object element inside an array throws, from getJSONObject.
        accountId = json.optString("accountid", null);
        accountName = json.optString("name", null);
        accountType = json.optInt("type");
        age = json.optInt("age");
        gender = json.optInt("gender");
        level = json.optInt("level");
        server = json.optString("server", null);
        levelTime = json.optLong("leveltime");
        JSONArray array = json.optJSONArray("tsk");
        if (array != null)
            tasks = jsonArrayToTaskList(array);
        array = json.optJSONArray("rcd");
        // Putting the null check in the loop condition skips an absent array without a separate
        // if.
        for (int i = 0; array != null && i < array.length(); i++)
            records.add(new RecordEntry(array.getJSONObject(i)));
        array = json.optJSONArray("act");
        for (int i = 0; array != null && i < array.length(); i++)
            actions.add(new ActionEntry(array.getJSONObject(i)));
        array = json.optJSONArray("chg");
        for (int i = 0; array != null && i < array.length(); i++)
            charges.add(new LogRecord(array.getJSONObject(i)));
    }

    public JSONObject toJSONObject(Context context, String appKey) throws JSONException {
        JSONObject json = new JSONObject();
        // Written into the file only; the JSON constructor does not read it back.
        json.put("appkey", appKey);
        // Null strings remove their key in JSONObject.put, and the constructor's optString
        // fallbacks turn them back into null.
        json.put("accountid", accountId);
        json.put("name", accountName);
        json.put("type", accountType);
        json.put("age", age);
        json.put("gender", gender);
        json.put("level", level);
        json.put("server", server);
        json.put("leveltime", levelTime);
        json.put("tsk", taskListToJsonArray(tasks));
        JSONArray array = new JSONArray();
        for (RecordEntry record : records)
            array.put(record.toJSONObject());
        json.put("rcd", array);
        array = new JSONArray();
        for (ActionEntry action : actions)
            array.put(action.toJSONObject());
        json.put("act", array);
        array = new JSONArray();
        for (LogRecord charge : charges)
            array.put(charge.toJSONObject());
        json.put("chg", array);
        return json;
    }

    /**
     * Takes a raw List, so an element that is not a GameTask throws ClassCastException.
     */
    public static JSONArray taskListToJsonArray(List taskList) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object task : taskList)
            array.put(((GameTask) task).toJSONObject());
        return array;
    }

    /**
     * A non-object element throws JSONException from getJSONObject, and the whole load fails
     * rather than skipping that element.
     */
    public static List<GameTask> jsonArrayToTaskList(JSONArray array) throws JSONException {
        List<GameTask> list = new ArrayList<GameTask>();
        for (int i = 0; i < array.length(); i++)
            list.add(new GameTask(array.getJSONObject(i)));
        return list;
    }

    public void addAction(ActionEntry action) {
        actions.add(action);
    }

    /**
     * Adds without checking the id, so one task id can appear several times; getTask and putTask
     * then act on the last of them.
     */
    public void addEvent(GameTask task) {
        tasks.add(task);
    }

    public void addRecord(RecordEntry record) {
        records.add(record);
    }

    /**
     * A recharge with the same order id replaces the one kept, so a completed order is not listed
     * twice.
     */
    public void addCharge(LogRecord charge) {
        // Linear search by order id: with three charges and a new one whose id matches the second,
        // index 1 is replaced and the size stays 3. Every kept charge needs a non-null id, since
        // equals is called on it.
        for (int i = 0; i < charges.size(); i++) {
            if (charges.get(i).getId().equals(charge.getId())) {
                charges.set(i, charge);
                return;
            }
        }
        charges.add(charge);
    }

    /**
     * Returns the first charge with this order id, or null.
     */
    public LogRecord findCharge(String orderId) {
        for (LogRecord charge : charges) {
            if (charge.getId().equals(orderId))
                return charge;
        }
        return null;
    }

    /**
     * The latest task started with this id, or null.
     */
    public GameTask getTask(String taskId) {
        // Searching from the end returns the latest entry: with tasks A(t1), B, A(t2), id A gives
        // A(t2).
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (tasks.get(i).getTaskId().equals(taskId))
                return tasks.get(i);
        }
        return null;
    }

    /**
     * Replaces the latest task with the same id, or adds the task when there is none (a task taken
     * from the history).
     */
    public void putTask(GameTask task) {
        // Uses the same backward search as getTask, so the entry getTask returned is the one
        // replaced.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (tasks.get(i).getTaskId().equals(task.getTaskId())) {
                tasks.set(i, task);
                return;
            }
        }
        tasks.add(task);
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * The three values are set together, so level, the server it was reached on and levelTime
     * always describe the same update.
     */
    public void setLevel(int level, String server, long levelTime) {
        this.level = level;
        this.server = server;
        this.levelTime = levelTime;
    }
}
