/*
 * Collects game statistics (accounts, tasks, purchases, recharges) per app key and account, and
 * writes them to local JSON cache files. The facade's static calls reach a single lazily created
 * manager. Its protected methods check arguments on the caller's thread, then post a WaitCacheTask
 * followed by a task object to one background HandlerThread, so queued work runs in posting order.
 * Shared state lives in static fields: the current account id, server and level, an
 * appKey-to-account map of GameAccountData, and per-account task and record histories. Task
 * history is also kept in gamehistory__local_stat_cache.json, and account data in a per-appKey
 * file written by writeLogToFile; initGameSDK registers the manager with CoreDataManager as its
 * CacheLogStore.
 */
package com.milevio.cache;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.milevio.sdk.CacheLogStore;
import com.milevio.sdk.CoreDataManager;
import com.milevio.sdk.util.FileCacheUtil;
import com.milevio.sdk.util.StatLogger;
import com.milevio.sdk.util.ValidationUtil;
import com.milevio.sdk.cache.model.GameAccountData;
import com.milevio.sdk.cache.model.GameTask;
import com.milevio.sdk.cache.model.LogRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CacheLogStore so that initGameSDK can hand this object to CoreDataManager; the
 * overridden methods read, write and reset the per-appKey account cache.
 */
public class GameStatManager implements CacheLogStore {

    /**
     * Created on the first getInstance call and reused for every app key; the constructor, and
     * with it the start of the shared worker thread, runs only then.
     */
    private static GameStatManager instance;

    /**
     * Maps each app key to a HashMap of account id to GameAccountData; ensureAccountHash creates
     * both levels on demand, and writeLogToFile and readLogFromFileDataCoreHash lock on this
     * object.
     */
    static HashMap accountHashMap = new HashMap();

    /**
     * One current account shared by all app keys; the facade's setAccount assigns it before
     * setAccountInternal runs, and clearDataCoreHashWithAPPKey fills it from AccountStore only
     * while it is still null. Most entry points refuse to queue work while it is empty.
     */
    static String currentAccountId;
    /**
     * Context used for the task history file; every setter given a non-null context replaces it,
     * so it stays null until one of them or clearDataCoreHashWithAPPKey has run.
     */
    static Context appContext;
    static String currentServer;
    /**
     * Last level accepted by setLevel or read from AccountStore in clearDataCoreHashWithAPPKey.
     */
    static int level = 0;

    /**
     * Millisecond clock reading paired with level; it stays 0 until setLevel or
     * clearDataCoreHashWithAPPKey assigns it.
     */
    static long levelTime = 0;

    /**
     * Account id to list of GameTask, mirrored to gamehistory__local_stat_cache.json by
     * saveTaskHistory; it is loaded from that file only when the map is empty.
     */
    static HashMap taskHistory = new HashMap();
    /**
     * Account id to list of LogRecord, matched by record id; unlike taskHistory, this class writes
     * it to no file.
     */
    static HashMap recordHistory = new HashMap();

    /**
     * Posts to the looper of handlerThread; assigned in the constructor, so it is null until the
     * first getInstance call.
     */
    private static Handler handler;

    /**
     * One background thread, so posted tasks run one at a time in the order they were posted.
     */
    private static HandlerThread handlerThread = new HandlerThread("GameDataThread");

    /**
     * Key from the latest initGameSDK call; clearDataCoreHashWithAPPKey acts only for this key, so
     * with several app keys only the last one used gets reset.
     */
    static String appKey;

    /**
     * Parsed contents of the per-appKey cache file; null means not read yet or reset, and
     * getCacheJSONArray then reads it again.
     */
    JSONArray cacheLog;

    private GameStatManager() {
        super();

        // The thread is started before its looper is requested, because HandlerThread.getLooper
        // returns null for a thread that has not been started.
        handlerThread.start();
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Rewrites the whole task history file from taskHistory: each account becomes an object with
     * accountid and tsk, and an account whose list is null or serializes to an empty array is left
     * out. A JSONException drops only that account. Example: account A with two tasks and account
     * B with none give a one-element array holding A.
     */
    private void saveTaskHistory(Context context) {
        Set sets = taskHistory.keySet();
        JSONArray jsonarray = new JSONArray();
        for (Object obj : sets) {
            try {
                StatLogger.debug("statsdk", "writeTaskHistoryToFile key=" + obj);
                JSONObject mJson = new JSONObject();
                mJson.put("accountid", obj);
                List taskList = (List) taskHistory.get(obj);
                if (null != taskList) {
                    JSONArray jsonArr = GameAccountData.taskListToJsonArray(taskList);
                    if (0 != jsonArr.length()) {
                        mJson.put("tsk", jsonArr);
                        jsonarray.put(mJson);
                        StatLogger.debug("statsdk", "writeTaskHistoryToFile mJson=" + mJson.toString());
                    }
                }
            } catch (JSONException jsonexception) {
                StatLogger.error("statsdk", "writeTaskHistoryToFile taskListToJsonArray error:" + jsonexception.getMessage());
            }
        }
        StatLogger.debug("statsdk", "writeTaskHistoryToFile:" + jsonarray.toString() + "size=" + jsonarray.toString().getBytes().length);
        // The file is replaced, not appended to, so anything missing from taskHistory at this
        // point is also gone from disk.
        FileCacheUtil.writeFile(false, context, "gamehistory__local_stat_cache.json", jsonarray.toString(), false);
    }

    /**
     * Stores a record under the current account: a record whose id matches a stored one replaces
     * it and moves to the end of the list, otherwise it is appended. Without a current account or
     * with a null record nothing happens.
     */
    private void saveRecord(final LogRecord logrecord) {
        if (null != currentAccountId && null != logrecord) {
            List list = (List) recordHistory.get(currentAccountId);
            if (null == list)
                list = new ArrayList();
            // The loop can keep using the size taken here even though it removes an element,
            // because it returns right after the removal.
            int i = list.size();
            for (int j = 0; j < i; j++) {
                LogRecord saved = (LogRecord) list.get(j);
                if (saved.getId().equals(logrecord.getId())) {
                    list.remove(saved);
                    list.add(logrecord);
                    recordHistory.put(currentAccountId, list);
                    return;
                }
            }

            list.add(logrecord);
            recordHistory.put(currentAccountId, list);
        } else {
            return;
        }
    }

    /**
     * Records a task for the current account in taskHistory and rewrites the history file on every
     * change; a task with an existing id replaces the old entry and moves to the end of the list.
     */
    private void saveTask(GameTask gameTask) {
        if (currentAccountId == null || gameTask == null) {
            return;
        }
        List taskList = (List) taskHistory.get(currentAccountId);
        StatLogger.debug("statsdk", "taskList add task=" + taskHistory.size());
        // saveTaskHistory rewrites the whole history file from the map. An empty map is therefore
        // filled from the file first, so the saved tasks, this account's too, stay on disk.
        if (taskHistory.size() == 0) {
            loadTaskHistory(appContext);
            taskList = (List) taskHistory.get(currentAccountId);
        }
        if (taskList == null)
            taskList = new ArrayList();
        StatLogger.debug("statsdk", "taskList add taskList=" + taskList.size());
        // i is the list size before the new task is added: with 100 stored, one is removed and the
        // add brings the list back to 100; with 99, none is removed and it reaches 100.
        int i = taskList.size();
        for (int j = 0; j < i; j++) {
            GameTask saved = (GameTask) taskList.get(j);
            if (saved.getTaskId().equals(gameTask.getTaskId())) {
                taskList.remove(saved);
                taskList.add(gameTask);
                taskHistory.put(currentAccountId, taskList);
                saveTaskHistory(appContext);
                return;
            }
        }

        // The sort runs before the cap, so once 100 or more tasks are present, the one removed is
        // whichever TaskTimeComparator places at index 0. A task replaced above skips both the sort
        // and the cap.
        Collections.sort(taskList, new TaskTimeComparator(this));
        // at most 100 tasks are kept per account
        if (i >= 100) {
            taskList.remove(0);
        }
        taskList.add(gameTask);
        taskHistory.put(currentAccountId, taskList);
        saveTaskHistory(appContext);
        StatLogger.debug("statsdk", "taskList add task= " + taskHistory.size());
    }

    /**
     * Makes sure accountHashMap has an inner map for appKey and, when an account is current, an
     * empty GameAccountData for it; existing entries are never replaced. A null or empty key does
     * nothing.
     */
    static void ensureAccountHash(String appKey) {
        if (!checkParams(appKey, false)) {
            return;
        }
        if (!accountHashMap.containsKey(appKey)) {
            accountHashMap.put(appKey, new HashMap());
        }
        HashMap map = (HashMap) accountHashMap.get(appKey);
        if (currentAccountId != null && !map.containsKey(currentAccountId)) {
            map.put(currentAccountId, new GameAccountData());
        }
    }

    /**
     * Closes a started task of the current account, marking it failed or not, stamping its end
     * time and optionally its message. The task is looked up first in the in-memory account data
     * and then in the persisted history; one found only in history gets setState(1) first. It is
     * then stored back into the account data and removed from history, which rewrites the history
     * file.
     */
    private void updateTask(String taskID, boolean isfailure, String msg,
                            String appKey) {
        if (null == taskID) {
            if (ValidationUtil.shouldLog(appKey)) {
                StatLogger.error("statsdk",
                        "on task fail, taskID can't be null");
            }
            return;
        }

        if (!checkParams(appKey, true)) {
            return;
        }

        // getBDGameAccountHash may return a new object that is not in the map; the
        // putBDGameAccountHash call below is what stores it.
        GameAccountData gameAccountData = getBDGameAccountHash(appKey);
        GameTask gameTask = gameAccountData.getTask(taskID);
        if (gameTask == null) {
            StatLogger.debug("statsdk", "get task from history");
            gameTask = getTaskFromHistory(taskID);
            if (gameTask == null) {
                if (ValidationUtil.shouldLog(appKey)) {
                    StatLogger
                            .error("statsdk",
                                    "You forget called onTaskStart first or you haven't called onTaskStart");
                }
                return;
            } else {
                gameTask.setState(1);
            }
        }
        gameTask.setFailed(isfailure);
        gameTask.setEndTime(System.currentTimeMillis());
        // A null message leaves any message already on the task unchanged.
        if (msg != null) {
            gameTask.setMessage(msg);
        }
        gameAccountData.putTask(gameTask);

        this.putBDGameAccountHash(appKey, gameAccountData);
        // The closed task now lives only in the account data, so it is taken out of the history
        // and the history file is rewritten without it.
        removeTask(gameTask);
    }

    /**
     * Returns false, logging when ValidationUtil allows, for a null or empty appKey, and when
     * checkAccount is true also for a null or empty current account id. Example: checkParams("k",
     * true) with currentAccountId "" fails, while checkParams("k", false) passes.
     */
    static boolean checkParams(String appKey, boolean checkAccount) {
        if (appKey == null || appKey.equals("")) {
            if (ValidationUtil.shouldLog(appKey)) {
                StatLogger.error("statsdk", "AppKey can not be null");
            }
            return false;
        }
        if (checkAccount && TextUtils.isEmpty(currentAccountId)) {
            if (ValidationUtil.shouldLog(appKey)) {
                StatLogger
                        .error("statsdk",
                                "accountID can not be null, you must set it before call any other game interface, use BDGameSDK.setAccount");
            }
            return false;
        }
        return true;
    }

    /**
     * Fills taskHistory from the history file in the app's files directory, replacing the list of
     * each account found there; accounts absent from the file keep their in-memory lists. A
     * missing file only logs the expected path.
     */
    private void loadTaskHistory(Context context) {
        try {
            String filesDir = context.getFilesDir().getAbsolutePath();
            if (new File((new StringBuilder()).append(filesDir).append(
                    File.separator).append(
                    "gamehistory__local_stat_cache.json").toString()).exists()) {
                String content = FileCacheUtil.readFile(false, context,
                        "gamehistory__local_stat_cache.json");
                if (content != null) {
                    JSONArray jsonarray = new JSONArray(content);
                    int i = jsonarray.length();
                    for (int j = 0; j < i; j++) {
                        JSONObject jsonobj = (JSONObject) jsonarray.get(j);
                        // getString and getJSONArray throw JSONException when a key is missing, so
                        // one bad entry ends the loop, while entries already put stay in
                        // taskHistory.
                        String accountId = jsonobj
                                .getString("accountid");
                        JSONArray tasks = jsonobj.getJSONArray("tsk");
                        if (accountId != null && tasks != null) {
                            List task = GameAccountData.jsonArrayToTaskList(tasks);
                            taskHistory.put(accountId, task);
                        }
                    }

                }
            } else {
                StatLogger.debug("statsdk",
                        (new StringBuilder()).append("===datadirectory=")
                                .append(filesDir).append(File.separator).append(
                                "gamehistory__local_stat_cache.json")
                                .toString());
            }
        } catch (JSONException jsonexception) {
            StatLogger.error("statsdk",
                    (new StringBuilder()).append("readFromHistoryFile error:")
                            .append(jsonexception.getMessage()).toString());
        }
    }

    /**
     * Removes the first record of the current account whose id matches; no match, no current
     * account or a null record leave recordHistory unchanged.
     */
    private void removeRecord(final LogRecord logrecord) {
        if (currentAccountId == null || null == logrecord)
            return;
        List list = (List) recordHistory.get(currentAccountId);
        if (list != null && list.size() != 0) {
            int i = list.size();
            for (int j = 0; j < i; j++) {
                LogRecord saved = (LogRecord) list.get(j);
                if (saved.getId().equals(logrecord.getId())) {
                    list.remove(saved);
                    recordHistory.put(currentAccountId, list);
                    return;
                }
            }
        }
    }

    /**
     * Removes the first task of the current account with a matching id and rewrites the history
     * file; the numbered log lines trace how far the method got, and when nothing matches the file
     * is not rewritten.
     */
    private void removeTask(GameTask gametask) {
        StatLogger.error("statsdk", "1 removeTaskFromTaskHistory");
        if (currentAccountId != null && null != gametask) {
            StatLogger.error("statsdk", "2 removeTaskFromTaskHistory");
            List list = (List) taskHistory.get(currentAccountId);
            if (list != null && list.size() != 0) {
                StatLogger.error("statsdk", "3 removeTaskFromTaskHistory");
                int i = list.size();
                for (int j = 0; j < i; j++) {
                    GameTask saved = (GameTask) list.get(j);
                    if (saved.getTaskId().equals(gametask.getTaskId())) {
                        list.remove(saved);
                        taskHistory.put(currentAccountId, list);
                        saveTaskHistory(appContext);
                        StatLogger.error("statsdk",
                                "4 removeTaskFromTaskHistory");
                        return;
                    }
                }

                StatLogger.error("statsdk", "5 removeTaskFromTaskHistory");
                return;
            }
        }
    }

    /**
     * Queues a WaitCacheTask ahead of whatever the caller posts next; since the handler runs tasks
     * in order, its run returns before the caller's task starts.
     */
    private void prepareAccount(String appKey) {
        handler.post(new WaitCacheTask(this, appKey));
    }

    // Static forms of the history methods, for the tasks.
    static void saveTask(GameStatManager owner, GameTask gameTask) { owner.saveTask(gameTask); }
    static void saveRecord(GameStatManager owner, LogRecord logrecord) { owner.saveRecord(logrecord); }
    static void removeRecord(GameStatManager owner, LogRecord logrecord) { owner.removeRecord(logrecord); }
    static void updateTask(GameStatManager owner, String taskID, boolean isfailure, String msg, String appKey) { owner.updateTask(taskID, isfailure, msg, appKey); }

    /**
     * Looks up a task of the current account by id, loading the history file first when
     * taskHistory is empty. It returns the object held in the list, so changes to it, such as
     * setState in updateTask, affect the stored entry.
     */
    private GameTask getTaskFromHistory(String taskId) {
        if (currentAccountId == null || taskId == null)
            return null;
        if (taskHistory.size() == 0) {
            loadTaskHistory(appContext);
        }
        List list = (List) taskHistory.get(currentAccountId);
        StatLogger.debug("statsdk", (new StringBuilder())
                .append("getTaskFromHistory taskList=").append(list).toString());
        if (list != null && list.size() != 0) {
            int i = list.size();
            for (int j = 0; j < i; j++) {
                GameTask gametask = (GameTask) list.get(j);
                if (gametask.getTaskId().equals(taskId)) {
                    StatLogger.debug("statsdk", (new StringBuilder())
                            .append("getTaskFromHistory getTaskID=")
                            .append(gametask.getTaskId()).append(gametask.getInfo())
                            .toString());
                    return gametask;
                }

            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Linear search of the current account's records by id; returns null when there is no current
     * account, no id, no list or no match.
     */
    final LogRecord findRecord(String orderId) {
        if (currentAccountId == null || orderId == null)
            return null;
        List list = (List) recordHistory.get(currentAccountId);
        if (list != null && list.size() != 0) {
            int i = list.size();
            for (int j = 0; j < i; j++) {
                LogRecord logrecord = (LogRecord) list.get(j);
                if (logrecord.getId().equals(orderId)) {
                    return logrecord;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Every call, not just the first, runs ensureAccountHash, so a call made after
     * currentAccountId changes adds an entry for the new account. In the facade's setAccount, the
     * second getInstance call, made after the id is assigned, is the one that adds it.
     */
    public static GameStatManager getInstance(String appKey) {
        if (instance == null) {
            instance = new GameStatManager();
        }

        ensureAccountHash(appKey);
        return instance;
    }

    /**
     * Reads the file named appKey followed by game__local_stat_cache.json into cacheLog and
     * returns it; on a parse error it logs, returns null and leaves cacheLog as it was.
     */
    protected JSONArray readCacheLog(Context context, String appKey) {
        try {
            String s = FileCacheUtil.readFile(false, context,
                    (new StringBuilder()).append(appKey).append("game__local_stat_cache.json").toString());
            cacheLog = new JSONArray(s);
            return cacheLog;
        } catch (JSONException jsonexception) {
            StatLogger.debug("statsdk",
                    (new StringBuilder()).append("readLogFromFileJSONArray error:").append(jsonexception.getMessage())
                            .toString());
            return null;
        }
    }

    /**
     * Accepts any type of 0 or more. The WaitCacheTask is posted before the type is checked, so a
     * rejected type still queues one.
     */
    protected void setAccountType(Context context, int type, String appKey) {
        initGameSDK(appKey);
        if (context != null)
            appContext = context;
        prepareAccount(appKey);
        if (type > -1) {
            if (checkParams(appKey, true)) {
                handler.post(new SetAccountTypeTask(this, context,
                        type, appKey));
            }
        } else {
            if (ValidationUtil.shouldLog(appKey)) {
                StatLogger.debug("statsdk",
                        "account type that you set is not right");
            }
        }
    }

    /**
     * A null or empty id only logs here; the request is then dropped by checkParams, since the
     * facade has already copied that id into currentAccountId. Example: setAccount(ctx, "", key)
     * logs and posts nothing.
     */
    protected void setAccountInternal(Context context, String accountID,
                                      String appKey) {

        if ((accountID == null || accountID.equals(""))
                && ValidationUtil.shouldLog(appKey)) {
            StatLogger
                    .error("statsdk",
                            "设置的账号id不能为空或者为null || The account that you have been set is null or empty, please check it.");
        }

        if (!checkParams(appKey, true)) {
            return;
        }

        if (context != null)
            appContext = context;

        prepareAccount(appKey);
        handler.post(new SetAccountIdTask(this, context, accountID,
                appKey));
    }

    /**
     * Rejects a null item or a negative price or count. As in onUse, onTaskStart and
     * setAccountType, the WaitCacheTask is queued before validation, so even a rejected call posts
     * it.
     */
    protected void onPurchase(String itemId, int price, int count, String appKey) {
        initGameSDK(appKey);
        prepareAccount(appKey);
        if (null == itemId || price < 0 || count < 0) {
            if (ValidationUtil.shouldLog(appKey)) {
                StatLogger
                        .error("statsdk",
                                "onPurchase called failed, please check your parameters");
            }
        } else {
            if (!checkParams(appKey, true)) {
                return;
            }
            handler.post(new AddRecordTask(this, itemId, price, count, appKey));
        }
    }

    protected void onUse(String itemId, int count, String appKey) {
        initGameSDK(appKey);
        prepareAccount(appKey);
        if (null == itemId || count < 0) {
            if (ValidationUtil.shouldLog(appKey)) {
                StatLogger
                        .error("statsdk",
                                "onUse called failed, please check your parameters");
            }
        } else {
            if (!checkParams(appKey, true)) {
                return;
            }
            handler.post(new AddActionTask(this, itemId, count, appKey));
        }
    }

    /**
     * Only a null order id is rejected here; the WaitCacheTask is queued only after both checks
     * pass.
     */
    protected void onRechargeSuccess(String orderID, String appKey) {
        initGameSDK(appKey);
        if (orderID == null) {
            if (ValidationUtil.shouldLog(appKey)) {
                StatLogger.error("statsdk",
                        "on charge request, the forward two parameters orderId and Iapid can not be nil");
            }
        } else {
            if (!checkParams(appKey, true)) {
                return;
            }
            prepareAccount(appKey);
            handler.post(new ChargeCompleteTask(this, appKey,
                    orderID));
        }
    }

    /**
     * Checks in order: both ids non-null, then amount and virtualAmount non-negative, then app key
     * and account. Example: amount 6.0 with virtualAmount -1 stops at the second check.
     * prepareAccount runs only once every check passes.
     */
    protected void onRechargeRequest(String orderID, String iapId,
                                     double amount, int virtualAmount, int payChannel, String appKey) {
        initGameSDK(appKey);
        if (orderID == null || iapId == null) {
            if (ValidationUtil.shouldLog(appKey)) {
                StatLogger
                        .error("statsdk",
                                "on charge request, the forward two parameters orderId and Iapid can not be nil");
            }
        } else if (amount < 0 || virtualAmount < 0) {
            if (ValidationUtil.shouldLog(appKey)) {
                StatLogger
                        .error("statsdk",
                                "on charge request, the center two parameters amount and virtualAmount can not be nil");
            }
        } else {
            if (!checkParams(appKey, true)) {
                return;
            }
            prepareAccount(appKey);
            handler.post(new ChargeTask(this, orderID, iapId, amount,
                    virtualAmount, payChannel, appKey));
        }
    }

    protected void onTaskFailed(String taskid, String failedType,
                                String appKey) {
        initGameSDK(appKey);
        prepareAccount(appKey);
        // Nothing is checked here: a null task id or a missing account still reaches TaskFailedTask.
        handler.post(new TaskFailedTask(this, taskid, failedType, appKey));
    }

    /**
     * Only levels above 0 are accepted; the facade drops only negatives, so level 0 reaches this
     * method and ends in a log. The level and its time go into the static fields on the caller's
     * thread before the task is posted, so they are already current while the task waits in the
     * queue.
     */
    protected void setLevel(Context context, int level, String appKey) {
        initGameSDK(appKey);
        if (context != null)
            appContext = context;
        if(level > 0){
            if (!checkParams(appKey, true)) {
                return;
            }
            this.level = level;
            this.levelTime = System.currentTimeMillis();
            prepareAccount(appKey);
            handler.post(new SetAccountLevelTask(this, context,
                    level, appKey));
        } else if(ValidationUtil.shouldLog(appKey)) {
            StatLogger.debug("statsdk", "Level that you set is null");
        }
    }

    /**
     * An empty or null name only logs; unlike setServer, the request is still posted when app key
     * and account pass checkParams.
     */
    protected void setAccountName(Context context, String acctName, String appKey) {
        initGameSDK(appKey);
        if ((acctName == null || acctName.equals(""))
                && ValidationUtil.shouldLog(appKey)) {
            StatLogger
                    .debug("statsdk",
                            "设置的账号名称为空或者为null || The account that you have been set is null or empty.");
        }

        if (!checkParams(appKey, true)) {
            return;
        }

        if (context != null)
            appContext = context;

        prepareAccount(appKey);
        handler.post(new SetAccountNameTask(this, context, acctName,
                appKey));
    }

    /**
     * Queues AddEventTask for a non-null id once app key and account pass checkParams.
     */
    protected void onTaskStart(String taskid, String appKey) {
        initGameSDK(appKey);
        prepareAccount(appKey);
        if (taskid == null) {
            if (ValidationUtil.shouldLog(appKey)) {
                StatLogger.error("statsdk",
                        "on task fail, taskID can't be null");
            }
        } else {
            if (!checkParams(appKey, true)) {
                return;
            }
            handler.post(new AddEventTask(this, taskid, appKey));
        }
    }

    /**
     * A gender outside 0 to 2 only logs a warning and is still posted. Example: gender 5 with a
     * current account warns, then queues SetGenderTask with 5.
     */
    protected void setGender(Context context, int gender, String appKey) {
        initGameSDK(appKey);
        if (context != null)
            appContext = context;
        if ((gender < 0 || gender > 2) && ValidationUtil.shouldLog(appKey)) {
            StatLogger.warn("statsdk", "Gender that you set is not right");
        }
        if (checkParams(appKey, true)) {
            StatLogger
                    .debug("statsdk", "setGender checkLoadCacheWait");
            prepareAccount(appKey);

            handler.post(new SetGenderTask(this, gender, context,
                    appKey));
        }
    }

    /**
     * A null or empty server returns before checkParams is reached; a valid one queues
     * SetServerTask after the WaitCacheTask.
     */
    protected void setServer(Context context, String server, String appKey) {
        initGameSDK(appKey);
        if (context != null)
            appContext = context;
        if (server == null || server.equalsIgnoreCase("")) {
            if (ValidationUtil.shouldLog(appKey)) {
                StatLogger.debug("statsdk", "server that you set is nil");
            }
            return;
        }
        if (!checkParams(appKey, true)) {
            return;
        } else {
            prepareAccount(appKey);
            handler.post(new SetServerTask(this, server, context, appKey));
            return;
        }
    }


    protected void onTaskFinished(String taskid, String appKey) {
        initGameSDK(appKey);
        prepareAccount(appKey);

        // As in onTaskFailed, nothing is validated before TaskFinishedTask is queued.
        handler.post(new TaskFinishedTask(this, taskid, appKey));
    }

    /**
     * Accepts ages above 0; 0 and negatives only log.
     */
    protected void setAge(Context context, int age, String appKey) {
        initGameSDK(appKey);
        if (context != null)
            appContext = context;
        if (age > 0) {
            if (!checkParams(appKey, true)) {
                return;
            }
            prepareAccount(appKey);
            handler.post(new SetAccountAgeTask(this, context, age, appKey));
        } else {
            if (ValidationUtil.shouldLog(appKey)) {
                StatLogger.debug("statsdk", "Age that you set is not right");
            }
        }
    }

    /**
     * Resets the cached accounts of the app key last given to initGameSDK and rebuilds the current
     * account's entry from AccountStore, then writes the accounts with writeLogToFile. Calls for
     * any other key return at once. When no account id can be found, the inner map is left as
     * ensureAccountHash created it and nothing is written.
     */
    @Override
    public void clearDataCoreHashWithAPPKey(Context context, String appKey) {
        if (appKey == null) {
            return;
        }

        if (!appKey.equals(this.appKey)) {
            return;
        }

        appContext = context;
        // Dropping the map and cacheLog forces both to be rebuilt. The account id and server are
        // fetched from AccountStore only when they are not already set in memory.
        accountHashMap.remove(appKey);
        cacheLog = null;

        ensureAccountHash(appKey);
        StatLogger.debug("statsdk",
                (new StringBuilder()).append("accountID=").append(currentAccountId).toString());
        if (currentAccountId == null)
            currentAccountId = AccountStore.getInstance().getAccountIDWithAppKey(context, appKey);
        StatLogger.debug("statsdk",
                (new StringBuilder()).append("accountID=").append(currentAccountId).toString());
        if (currentAccountId != null) {
            if (currentServer == null)
                currentServer = AccountStore.getInstance().getAccountServerWithAppKey(context, appKey,
                        currentAccountId);
            GameAccountData gameaccountdata = getBDGameAccountHash(appKey);
            gameaccountdata.setAccountId(currentAccountId);
            gameaccountdata.setAge(AccountStore.getInstance().getAccountAgeWithAppKey(context, appKey,
                    currentAccountId));
            gameaccountdata.setGender(AccountStore.getInstance().getAccountGenderWithAppKey(context, appKey,
                    currentAccountId));
            level = AccountStore.getInstance().getAccountLevelWithAppKey(context, appKey,
                    currentAccountId);
            levelTime = AccountStore.getInstance().getAccountLevelTimeWithAppKey(context, appKey,
                    currentAccountId);
            // level and levelTime were just overwritten from AccountStore, so values set
            // earlier by setLevel are replaced here too.
            gameaccountdata.setLevel(level, currentServer, levelTime);
            String nick = AccountStore.getInstance().getAccountNameWithAppKey(context, appKey,
                    currentAccountId);
            int atype = AccountStore.getInstance().getAccountTypeWithAppKey(context, appKey,
                    currentAccountId);
            gameaccountdata.setAccountName(nick);
            gameaccountdata.setAccountType(atype);
            writeLogToFile(context, appKey);
        }
    }

    /**
     * Returns the current account's data for appKey, or a new GameAccountData that is not put in
     * the map; callers that change it must store it with putBDGameAccountHash.
     */
    public GameAccountData getBDGameAccountHash(String appKey) {
        GameAccountData gameaccountdata = (GameAccountData) getBDGameAccountHashMap(
                appKey).get(getCurrentAccountID());
        if (gameaccountdata == null) {
            gameaccountdata = new GameAccountData();
        }
        return gameaccountdata;
    }

    /**
     * Creates the inner map on first use; for a null or empty key ensureAccountHash does nothing,
     * so null is returned.
     */
    @Override
    public HashMap getBDGameAccountHashMap(String appKey) {
        if (accountHashMap.get(appKey) == null)
            ensureAccountHash(appKey);
        return (HashMap) accountHashMap.get(appKey);
    }

    /**
     * Reads the cache file only while cacheLog is null, so after a successful read later calls
     * return the same array; after a failed read it stays null and the next call tries again.
     */
    public JSONArray getCacheJSONArray(Context context, String appKey) {
        if (cacheLog == null)
            readCacheLog(context, appKey);
        return cacheLog;
    }

    /**
     * Exposes the lazily read array of getCacheJSONArray through CacheLogStore.
     */
    @Override
    public JSONArray getCacheLog(Context context, String appKey) {
        return getCacheJSONArray(context, appKey);
    }

    public String getCurrentAccountID() {
        return currentAccountId;
    }

    /**
     * Stores the empty string on first use, so currentServer is non-null once this has run.
     */
    public String getCurrentServer() {
        if (currentServer == null)
            currentServer = "";
        return currentServer;
    }

    /**
     * Runs first in every protected entry point except setAccountInternal, which the facade
     * precedes with its own call. It overwrites the static appKey, registers this manager with the
     * key's CoreDataManager only when none is set yet, and sets the SDK type on every call.
     */
    public void initGameSDK(String appKey) {
        this.appKey = appKey;
        if (!CoreDataManager.getInstance(appKey).haveSetCacheLogWithCoreDataLock())
            CoreDataManager.getInstance(appKey).setCacheLogWithCoreDataLock(this);
        CoreDataManager.getInstance(appKey).setSDKType(appKey, "2");
    }

    /**
     * Stores under the current account id; the inner map for appKey must already exist, as
     * getInstance with a non-empty key ensures.
     */
    public void putBDGameAccountHash(String appKey, GameAccountData gameaccountdata) {
        ((HashMap) accountHashMap.get(appKey)).put(getCurrentAccountID(),
                gameaccountdata);
    }

    /**
     * Merges each account object in the per-appKey cache file into the in-memory map under the
     * lock, replacing entries with the same account id and keeping the rest. readCacheLog also
     * replaces cacheLog. A JSONException stops the merge at that entry, and the map is returned
     * either way.
     */
    @Override
    public HashMap readLogFromFileDataCoreHash(Context context, String appKey) {

        // The inner map is fetched before the lock is taken, so the merge goes into whichever map
        // was registered for appKey at that moment.
        HashMap hashmap = (HashMap) accountHashMap.get(appKey);
        synchronized (GameStatManager.accountHashMap) {
            try {
                JSONArray jsonarray;
                jsonarray = readCacheLog(context, appKey);
                if (jsonarray != null) {

                    int i = jsonarray.length();
                    for (int j = 0; j < i; j++) {
                        JSONObject jsonobj = (JSONObject) jsonarray.get(j);
                        GameAccountData gameaccountData = new GameAccountData(jsonobj);
                        hashmap.put(gameaccountData.getAccountId(), gameaccountData);
                    }

                }
            }catch (JSONException jsonexception) {
                StatLogger.error("statsdk",
                        (new StringBuilder()).append("readLogFromFileDataCoreHash error:")
                                .append(jsonexception.getMessage()).toString());
            }
        }
        return hashmap;
    }

    /**
     * Serializes all accounts of appKey to the per-appKey cache file, replacing its contents; an
     * account whose toJSONObject fails is left out and the rest are still written. It locks the
     * same object as readLogFromFileDataCoreHash, so the two never run at the same time.
     */
    @Override
    public void writeLogToFile(Context context, String appKey) {
        synchronized (GameStatManager.accountHashMap) {
            HashMap hashmap = (HashMap) accountHashMap.get(appKey);
            Set sets = hashmap.keySet();
            JSONArray jsonarray = new JSONArray();
            for (Iterator iterator = sets.iterator(); iterator.hasNext(); ) {
                Object obj = iterator.next();
                try {
                    jsonarray.put(((GameAccountData) hashmap.get(obj)).toJSONObject(context, appKey));
                } catch (JSONException jsonexception) {
                    StatLogger.error("statsdk",
                            (new StringBuilder()).append("accountToJSONObject error:")
                                    .append(jsonexception.getMessage()).toString());
                }
            }

            StatLogger.debug("statsdk", (new StringBuilder())
                    .append("accountToJSONObject:").append(jsonarray.toString()).append("size=").append(jsonarray.toString().getBytes().length)
                    .toString());
            FileCacheUtil.writeFile(false, context, (new StringBuilder()).append(appKey).append("game__local_stat_cache.json").toString(),
                    jsonarray.toString(), false);
        }

    }


}
