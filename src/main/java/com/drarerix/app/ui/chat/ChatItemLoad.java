/*
 * Loads a chat's message rows from the local database in the background and turns each row into a
 * ChatMessage for display. The constructor registers a content observer on the given uri, and
 * onReset unregisters it. onStartLoading first hands back any cached list and then reloads if the
 * content changed or nothing is cached. deliverResult keeps the latest list as that cache. While
 * loading, it hides a message's time when it falls within ten minutes of the last shown time.
 */
package com.drarerix.app.ui.chat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import com.drarerix.app.api.UserService;
import com.drarerix.app.db.ChatDbHelper;
import com.drarerix.app.model.ChatMessage;
import com.drarerix.app.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录加载器
 * 利用了内容观察者（ContentObserver）在表发生变化的时候重新加载数据
 * （此时主要需要关联的uri）
 * */
public class ChatItemLoad extends AsyncTaskLoader<List> {

    /**
     * The last delivered list, reused on the next start until a reset clears it.
     */
    private List results;
    private String query = "";
    /**
     * Bound to the placeholders of query in rawQuery.
     */
    private String[] queryArgs;
    /**
     * Registered in the constructor and unregistered in onReset; it holds a reference to this
     * loader.
     */
    final ChatContentObserver observer;

    Uri uri;

    public ChatItemLoad(Context context, String sql, Uri uri, String[] args) {
        super(context);
        this.query = sql;
        this.queryArgs = args;
        this.uri = uri;
        observer = new ChatContentObserver(this);
        // The true flag also registers for changes to uris under the given uri.
        getContext().getContentResolver().registerContentObserver(uri, true,
                observer);
    }

    @Override
    public void deliverResult(List data) {
        // A reset loader drops late results instead of caching or delivering them.
        if (isReset()) {
    
            return;
        }
        // The list is cached even when the loader is stopped, so onStartLoading can hand it over
        // later.
        results = data;
        if (isStarted()) {
    
            // Results are passed on only while started; otherwise they wait in results.
            super.deliverResult(data);
        }
    }

    @Override
    public List loadInBackground() {
        ChatMessage item = null;
        List elements = new ArrayList();
        ChatDbHelper messageDb = new ChatDbHelper(getContext());
        SQLiteDatabase db = messageDb.getReadableDatabase();
    
        // Rows come back in whatever order the caller's SQL gives, and the time grouping below
        // depends on that order.
        Cursor cursor = db.rawQuery(query, queryArgs);
        long lastTime = 0;
        while (cursor.moveToNext()) {
            // Only the part before '@' is kept, so "1001@host" becomes "1001". These two reads sit
            // outside the try, so a failure here ends the whole load rather than skipping one row.
            String fromUser = cursor.getString(cursor
                    .getColumnIndexOrThrow("fromuser"))
                    .split("@")[0];
            String touser = cursor.getString(cursor
                    .getColumnIndexOrThrow("touser"))
                    .split("@")[0];
            // Decides the other party: for my own message it is the receiver, otherwise the
            // sender.
            boolean isMine = fromUser.equals(UserService._uid());

            // Any failure inside this block skips only the current row, which is then not added.
            try {
                String talkUid = isMine ? touser : fromUser;
                item = new ChatMessage();
                item.setId(cursor.getInt(cursor
                        .getColumnIndexOrThrow("_id")));
                item.setContent(cursor
                        .getString(cursor
                                .getColumnIndexOrThrow("message")));
                // Fetches the other party's profile once per row.
                item.setTalkUser(UserService.getSimpleProfile(talkUid, 0));
                item.setSendID(cursor
                        .getString(cursor
                                .getColumnIndexOrThrow("fromuser")));
                item.setReceiveID(cursor
                        .getString(cursor
                                .getColumnIndexOrThrow("touser")));
                item.setArriveTime(cursor
                        .getString(cursor
                                .getColumnIndexOrThrow("t_stamp")));
                // 上次显示时间和这次显示时间相差很小的时候
                final long minGap = 10 * 60 * 1000;
                // lastTime starts at 0, so the first row keeps its time unless its stamp is below
                // 600000. A t_stamp that is not a number throws here and the row is skipped.
                long gap = Long.parseLong(item.getArriveTime()) - lastTime;
                // minGap is 10 * 60 * 1000 = 600000 ms, ten minutes; under that gap the arrive
                // time is set to null.
                if (gap < minGap) {
                    DebugLog.error("----arravtime---",
                            "" + Long.parseLong(item.getArriveTime()));
                    item.setArriveTime(null);
                } else {
                    // lastTime moves only on times that stay shown, so each gap is measured from
                    // the last shown time. For example, stamps 1000000, 1300000 and 1700000 keep
                    // the first, null the second (gap 300000) and keep the third (gap 700000).
                    lastTime = Long.parseLong(item.getArriveTime());
                }
                item.setLocalPath(cursor.getString(cursor
                        .getColumnIndexOrThrow("localpath")));
                item.setMsgState(cursor.getString(cursor
                        .getColumnIndexOrThrow("success")));
                item.setType(cursor
                                .getString(cursor
                                        .getColumnIndexOrThrow("type")));
                item.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("duration")));
                item.setKey(cursor.getString(cursor
                        .getColumnIndexOrThrow("key")));

                elements.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        cursor.close();
        return elements;

    }

    @Override
    public void onCanceled(List data) {
        super.onCanceled(data);
    }

    @Override
    protected void onReset() {
        // Cancels any running load and drops the cache, so the next start queries again. The
        // loader is done with then, so it stops watching uri.
        super.onReset();
        getContext().getContentResolver().unregisterContentObserver(observer);

        onStopLoading();
        results = null;
    }

    @Override
    protected void onStartLoading() {
        // A cached list is delivered at once, so the screen fills before any reload finishes.
        if (results != null) {
            deliverResult(results);
        }
    
        // takeContentChanged returns and clears the flag set when content changed while stopped,
        // so one change causes one reload.
        if (takeContentChanged() || results == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
    
        // A stopped loader cancels its running load but keeps its cached results.
        cancelLoad();
    }



}
