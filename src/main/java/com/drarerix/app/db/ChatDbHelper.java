/*
 * An SQLite helper creates the chat database, version 1, with two tables that share one column
 * list. The record table adds an unread counter. An upgrade throws both tables away and recreates
 * them, so any version bump wipes all stored chats.
 */
package com.drarerix.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 聊天数据库：tab_chat 存每条消息，tab_chat_record 是会话表（每个对方一行，newnum 为未读数）。
 */
public class ChatDbHelper extends SQLiteOpenHelper {

	static final String TABLE_CHAT = "tab_chat";
	static final String TABLE_RECORD = "tab_chat_record";

	/**
	 * Every column is TEXT, including timestamps and flags, so ordering or comparing them in SQL
	 * works on strings.
	 */
	private static final String COLUMNS = "fromuser TEXT, touser TEXT, message TEXT, read TEXT, success TEXT,"
			+ " t_stamp TEXT, type TEXT, key TEXT, duration TEXT, play TEXT, localpath TEXT";

	public ChatDbHelper(Context ctx) {
		// The database file name and version 1 are fixed here. Raising the version runs onUpgrade.
		super(ctx, "aiba_chat.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_CHAT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMNS + ")");
		db.execSQL("CREATE TABLE " + TABLE_RECORD + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMNS
				+ ", newnum INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// All messages and conversations are dropped before they are recreated empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHAT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORD);
		onCreate(db);
	}
}
