/*
 * A background load of the conversation list. doInBackground queries the chat record provider for
 * rows addressed to the current user's XMPP id. It builds one ChatSession per row, with a short
 * peer profile fetched for each. onPostExecute passes the finished list to the fragment's adapter
 * on the UI thread.
 */
package com.drarerix.app.ui.main;

import android.database.Cursor;
import android.os.AsyncTask;

import com.drarerix.app.api.UserService;
import com.drarerix.app.base.MyApp;
import com.drarerix.app.db.ChatRecordUris;
import com.drarerix.app.model.ChatSession;
import com.drarerix.app.model.UserProfile;
import com.drarerix.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the conversation rows of the signed-in user (one per peer, newest first) with each peer's
 * short profile, and hands them to MessageFragment's adapter.
 */
class ConversationLoadTask extends AsyncTask<Integer, Integer, Boolean> {

    final MessageFragment fragment;

    ConversationLoadTask(MessageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Filled on the worker thread and handed over whole; an AsyncTask instance can run only once,
     * so the list never mixes two loads.
     */
    private List sessions = new ArrayList();

    protected Boolean loadSessions(Integer... param) {
        String me = AppUtils.getXmppUid(UserService._uid());
        Cursor cursor = MyApp.getAppContext().getContentResolver().query(ChatRecordUris.uri,
                new String[]{"fromuser", "touser", "t_stamp", "newnum"}, "touser = ?",
                new String[]{me}, "t_stamp desc");
        // A null cursor ends the load with false, and the adapter keeps its old data.
        if (cursor == null) {
            return false;
        }
        while (cursor.moveToNext()) {
            ChatSession session = new ChatSession();
            session.setSendId(cursor.getString(0));
            session.setReceiverId(cursor.getString(1));
            session.setArriveTime(cursor.getString(2));
            session.setUnReadNum(cursor.getInt(3));
            // The peer uid is the part of fromuser before the first "@". A value without "@" is
            // used whole.
            String uid = session.getSendId().split("@")[0];
            UserProfile peer;
            try {
                // Makes one profile request per row on this worker thread, so the load time grows
                // with the number of conversations.
                peer = UserService.getSimpleProfile(uid, 0);
            } catch (Exception e) {
                // Without the profile the row still shows, named by the uid.
                peer = new UserProfile();
                peer.uid = uid;
                peer.nickname = uid;
            }
            session.setChatUser(peer);
            sessions.add(session);
        }
        cursor.close();
        return true;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return loadSessions(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            fragment.conversationAdapter.setData(sessions);
        }
    }
}
