/*
 * One shared SQLiteOpenHelper for the local database "aiba_user.db", which holds one table,
 * ab_users. It counts getWritableDatabase calls and closes the database only when close calls
 * bring that count back to zero. The schema version comes from AppSettings.dbVersion, and an
 * upgrade drops and recreates the table, losing its rows.
 */
package com.drarerix.app.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

class DbHelper extends SQLiteOpenHelper {

	// Number of open handles; the database is closed when it drops to zero
	private AtomicInteger openCount = new AtomicInteger();
	private static DbHelper instance;

	private DbHelper(Context ctx) {
		super(ctx, "aiba_user.db", null, AppSettings.dbVersion);
	}

	/**
	 * The first caller's context builds the instance; contexts passed later are ignored.
	 */
	public static synchronized DbHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new DbHelper(ctx);
		}

		return instance;
	}

	@Override
	public synchronized void close() {
		// Two getWritableDatabase calls and then two close calls: the first close leaves 1, and
		// only the second closes.
		if (openCount.decrementAndGet() == 0) {
			super.close();
		}
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		openCount.incrementAndGet();
		return super.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE ab_users ("
				+ "uid TEXT, avatar TEXT, nickname TEXT, username TEXT, vip_status TEXT, pm_privacy TEXT, idcard_status TEXT,age text,height text,province text,relate_id  text )");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Any version rise discards the table and builds it again empty.
		if (oldVersion < newVersion) {
			db.execSQL("DROP TABLE IF EXISTS ab_users");
			onCreate(db);
		}

	}
}
